/*
 * Main screen where the user builds a trip as a list whose first row is the current location,
 * followed by chosen places and a last row that opens a place search. Places come from a typed or
 * spoken Geocoder search (getGeoByAddress, then setPlacedata), or, in Taiwan Chinese locales, from
 * cached KML files that ExampleHandler parses. Once a location fix exists, routeData.placeList and
 * listItem stay index-aligned. Entry 0 is the location marked "start", and each added place is
 * appended to placeList and inserted just before the add row of listItem. The route button marks
 * one chosen place "end" and hands routeData to RouteActivity.
 */
package com.cylalio.eztaiwan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.maps.MapActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 主選單
 */
public class EzMainActivity extends MapActivity implements LocationListener {
	private ListView listView;			// 規劃清單的FrameLayout
	private Button routeButton;			// 開始規劃路徑的按鈕
    private RouteData routeData;		// 與routeActivity溝通用的Table
    /**
     * Rows of the bottom list. New rows go in at size() - 1 or at 0, and removals skip the last
     * position, so the last row stays addItem, the one that opens the search dialog.
     */
    private ArrayList<HashMap<String, Object>> listItem;// 底部清單的資料集
    private HashMap<String, Object> addItem;			// 底部清單的資料
    private SimpleAdapter adapter;						// 底部清單的SimpleAdapter	
    private AlertDialog.Builder builder;				// 景點搜尋對話盒
    private EditText placeText;							// 景點搜尋編輯框
    /**
     * Indeterminate progress dialog shown from onCreate until the first location fix arrives.
     */
    private ProgressDialog waitingDialog;
    private LocationManager locationManager;
    private String locationProvider;
    private double myLatitude;
    private double myLongitude;
    /**
     * True until the first fix. It tells setLocation and onLocationChanged whether entry 0 must be
     * inserted or replaced.
     */
    private boolean waitingState;
    /**
     * Set by getGeoByAddress and read right after by setPlacedata, so each search overwrites the
     * previous results.
     */
    private List<Address> list_address;
    /**
     * Tags the speech recognition request so onActivityResult can recognise its reply.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Position i in this list selects the cache file i.kml; for example, the region at position 2
     * reads 2.kml.
     */
    private String[] regionName = {			// 預設的縣市名稱
    		"台北花博",
    		"台北",
    		"桃園",
    		"苗栗",
    		"台中",
    		"台南",
    		"高雄",
    		"屏東"};
    /**
     * App cache directory, where the region KML files are looked up.
     */
    private File cachefile;
    private LinkedList<String> placeList;
    /**
     * Landmarks parsed from the last chosen KML file. The landmark dialog's listener reads them by
     * the clicked position.
     */
    private List<LandscapeData> li;
	/**
	 * 初始化介面，呼叫layout
	 */
	private void setView(){
		setContentView(R.layout.tab_1);
		listView = (ListView)this.findViewById(R.id.listview_route);
		routeButton = (Button)this.findViewById(R.id.btn_go_plan);
		routeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Needs the location entry plus at least one place. Entry 0 is the start and is
				// not offered as a destination, so placename[i - 1] holds placeList entry i.
				if(routeData.placeList.size() >= 2){
					String[] placename = new String[routeData.placeList.size() - 1];
					for(int i = 1; i < routeData.placeList.size(); i++)
						placename[i - 1] = routeData.placeList.get(i).placeName;
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(EzMainActivity.this, android.R.layout.select_dialog_item, placename);
					new AlertDialog.Builder(EzMainActivity.this)
						.setTitle(R.string.select_destination)
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// which counts from the first place after the start, hence the +1;
								// picking the first name marks placeList entry 1 as "end".
								routeData.placeList.get(which + 1).placeIndex = "end";
								Intent intent = new Intent();
								intent.setClass(EzMainActivity.this, RouteActivity.class);
								Bundle bundle = new Bundle();
								// The whole place list, with its start and end marks, goes to
								// RouteActivity as one Serializable extra.
								bundle.putSerializable("route", routeData);
								intent.putExtras(bundle);
								startActivity(intent);
							} 
						})
						.setIcon(android.R.drawable.ic_menu_myplaces).show();
				}else{
					// With fewer than two entries, for example only the current location, no route
					// can be planned; this dialog's button only closes it.
					new AlertDialog.Builder(EzMainActivity.this)
						.setTitle(R.string.planning_failure_title)
						.setMessage(R.string.planning_failure)
						.setPositiveButton(R.string.enter,  new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setIcon(android.R.drawable.ic_delete).show();
				}
			}
		});
	}
	
	/**
	 * 主選單Activity的OnCreate
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the KML lookup in the recommended-points dialog.
        cachefile = getCacheDir();
        // 設定view
        setView();
        // 初始化底部清單所使用的ListItem以及addItem
        listItem = new ArrayList<HashMap<String, Object>>();
        // The add row starts as the only row. List clicks find it by comparing the position with
        // listItem.size() - 1.
        addItem = new HashMap<String, Object>();
        addItem.put("actionImage", R.drawable.add);
        addItem.put("ItemTitle", getString(R.string.add_attraction_title));
        addItem.put("ItemText", getString(R.string.add_attraction));
        listItem.add(addItem);
        // 初始化adapter
        adapter = new SimpleAdapter(this, listItem, R.layout.listitem,
        	new String[] {"actionImage", "ItemTitle", "ItemText"},
        	new int[] {R.id.actionImage, R.id.ItemTitle, R.id.ItemText});
        // The adapter reads listItem directly, so every change to listItem is followed by
        // notifyDataSetChanged.
        listView.setAdapter(adapter);
        // 初始化RouteData物件
        routeData = new RouteData();
		// 初始化 用Builder來建立一個Dialog (景點搜尋)
        builder = new AlertDialog.Builder(this);
        // One builder serves every search; the list click listener gives it a fresh EditText
        // before each show.
        builder.setTitle(R.string.input_attractions_title);
        // 按下enter鍵時搜尋景點
        builder.setPositiveButton(R.string.enter,new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog,int which) {
				String place = placeText.getText().toString();
				// setPlacedata reads the list_address this call has just set, so these two calls
				// must stay in this order.
				getGeoByAddress(place);
				setPlacedata();
    		}
        });
        // 按下語音輸入鍵時，執行語音輸入
        builder.setNegativeButton(R.string.speak,new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak));
					// The transcript returns through onActivityResult under REQUEST_CODE. With no
					// recognizer installed, ActivityNotFoundException is raised, and a toast asks
					// the user to install one.
					startActivityForResult(intent, REQUEST_CODE);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(EzMainActivity.this, 
						getString(R.string.install_speak), Toast.LENGTH_LONG).show();
				}
    		}
        }).setIcon(android.R.drawable.ic_search_category_default); 
        // 取得語言設定
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // 若該語言可取用「五都一島」，則設定按下五都一島時，執行選單
        if(conf.locale.equals(Locale.TAIWAN) || conf.locale.equals(Locale.TRADITIONAL_CHINESE)){
	        // The recommended-points button is added only when the locale equals Locale.TAIWAN or
	        // Locale.TRADITIONAL_CHINESE.
	        builder.setNeutralButton(R.string.recommended_point,new DialogInterface.OnClickListener(){
	    		public void onClick(DialogInterface dialog, int which){
	    			ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(EzMainActivity.this, android.R.layout.select_dialog_item, regionName);
					new AlertDialog.Builder(EzMainActivity.this)
						.setTitle(R.string.select_location)
						.setAdapter(regionAdapter, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								InputStream is_out;
								try {
									// which is the region position, so 3 opens 3.kml in the cache
									// directory. A missing file throws FileNotFoundException,
									// which is caught as IOException and logged.
									is_out = new FileInputStream(new File(cachefile, String.valueOf(which) + ".kml"));
									SAXParserFactory spf = SAXParserFactory.newInstance();
									// Namespace awareness makes the parser pass ExampleHandler the
									// localName it matches, such as "Placemark".
									spf.setNamespaceAware(true);
									SAXParser sp;			
									sp = spf.newSAXParser();
									XMLReader xr = sp.getXMLReader();
									ExampleHandler myExampleHandler = new ExampleHandler();
									xr.setContentHandler(myExampleHandler);
									InputSource is = new InputSource(is_out);
									// The byte stream is decoded as UTF-8 by this explicit
									// setting.
									is.setEncoding("UTF-8");
									xr.parse(is);
									is_out.close();
									// li holds one entry per Placemark in document order, so each
									// position in landName matches the same position in li.
									li = myExampleHandler.getParsedData();
								    ArrayList<String> landName = new ArrayList<String>();
									for(int i = 0; i < li.size(); i++)
										landName.add(li.get(i).getPlaceName());

									ArrayAdapter<String> landAdapter = new ArrayAdapter<String>(EzMainActivity.this, android.R.layout.select_dialog_item, landName);
									new AlertDialog.Builder(EzMainActivity.this)
										.setTitle(R.string.select_attractions)
										.setAdapter(landAdapter, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// A chosen landmark becomes a plain stop with an
												// empty placeIndex; only the start and the
												// destination carry marks.
												PlaceData temp_place = new PlaceData();
												temp_place.latitude = li.get(which).getLatitude();
												temp_place.longitude = li.get(which).getLongitude();
												temp_place.placeName = li.get(which).getPlaceName();
												temp_place.placeIndex = "";
												routeData.placeList.add(temp_place);
												HashMap<String, Object> newItem = new HashMap<String, Object>();
												newItem.put("actionImage", R.drawable.delete);
												newItem.put("ItemTitle", li.get(which).getPlaceName());
												try {
													Geocoder coder = new Geocoder(EzMainActivity.this,  Locale.getDefault());
													// The first reverse-geocoded address line is used;
													// an empty result list throws, which is caught here,
													// and the place is added without an address.
													newItem.put("ItemText", coder.getFromLocation(li.get(which).getLatitude(), li.get(which).getLongitude(), 1).get(0).getAddressLine(0));
												} catch (Exception e) {
													e.printStackTrace();
												}
												// Inserted just before the add row, so its row index
												// matches the placeList entry appended above.
												listItem.add(listItem.size() - 1, newItem);
												adapter.notifyDataSetChanged();
											} 
										})
										.setIcon(android.R.drawable.btn_star_big_on).show();
								}catch(MalformedURLException e){
									// Every failure here is only logged: no dialog appears and
									// nothing is added.
									Log.e("MalformedURLException", e.toString());
								}catch(ParserConfigurationException e){
									Log.e("ParserConfigurationException", e.toString());				
								}catch(SAXException e){
									Log.e("SAXException", e.toString());			
								}catch(IOException e){
									Log.e("IOException", e.toString());			
								}catch(Exception e)	{
									Log.e("Exception", e.toString());			
								}
							} 
						})
						.setIcon(android.R.drawable.btn_star).show();
	    		}
	        });
        }
        // 設定底部點下之後，所要進行的事件 (景點搜尋)
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last row opens the search. Row 0, the current location, is not removable.
				// Any other row is removed at the same index from both lists, which the alignment
				// keeps matching.
				if(position == listItem.size() - 1){
					placeText = new EditText(EzMainActivity.this);
					builder.setView(placeText);
			    	builder.show();
				}else if(position != 0){
					routeData.placeList.remove(position);					
					listItem.remove(position);
					adapter.notifyDataSetChanged();
				}
			} 
        });
        // 設定gps，同時設定讀取用圖面狀態
        waitingDialog = ProgressDialog.show(this, getString(R.string.waitingDialog_title), getString(R.string.waitingDialog), true);
        waitingDialog.setIcon(android.R.drawable.ic_dialog_map);
        // Set right after the dialog is shown; the first fix clears it and dismisses the dialog.
        waitingState = true;
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        checkGPS();
		// Create the adView
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// Lookup the LinearLayout that holds the ad
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		// Add the adView to it
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
    }
    
    /**
     * Tests whether the network location provider is enabled. If it is, the best enabled provider
     * is chosen, its last known fix is used at once, and updates are subscribed. Otherwise a
     * non-cancelable prompt leads the user to the location settings.
     */
    private void checkGPS(){
      boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);   
      if (gpsEnabled) {   
        getLocationProvider(locationManager);   
        setLocation();   
		// Update hints of 6000 ms and 10 m between calls to onLocationChanged on this activity.
		locationManager.requestLocationUpdates(locationProvider, 6000, 10, this);
      } else{   
        AlertDialog.Builder builder = new AlertDialog.Builder(this);   
        builder.setMessage(getString(R.string.GPS_title))
        	   .setCancelable(false)   
        	   .setPositiveButton(getString(R.string.GPS), 
				      new DialogInterface.OnClickListener(){   
				  public void onClick(DialogInterface dialog, int id){   
					// The waiting dialog stays up. When the user comes back, onRestart calls
					// checkGPS again while placeList is still empty.
					showsetGPS();   
				 }   
			  });   
        AlertDialog alert = builder.create();   
        alert.show();   
      }   
    }
    
    /**
     * 設定GPS
     */
    private void showsetGPS(){
      Toast.makeText(this, getString(R.string.waitingGPS), Toast.LENGTH_LONG).show();
	  Intent callInterentSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);   
      startActivity(callInterentSetting);
    }

 
    /**
     * 設定位置
     */
    private void setLocation(){
    	// With no last known fix nothing changes, and the list waits for onLocationChanged.
    	if (locationManager.getLastKnownLocation(locationProvider) != null){
			Location location = locationManager.getLastKnownLocation(locationProvider);
	        myLatitude = location.getLatitude();
	        myLongitude = location.getLongitude();
	    	// After the first fix, entry 0 holds the previous location, so it is replaced rather
	    	// than added to.
	    	if(!waitingState)
	        	routeData.placeList.remove(0);
			PlaceData temp_place = new PlaceData();
			temp_place.latitude = myLatitude;
			temp_place.longitude = myLongitude;
			temp_place.placeName = getString(R.string.mylocation);
			temp_place.placeIndex = "start";
			routeData.placeList.add(0, temp_place);
			HashMap<String, Object> newItem = new HashMap<String, Object>();
			newItem.put("actionImage", null);
			newItem.put("ItemTitle", getString(R.string.mylocation));
			// If reverse geocoding fails or finds nothing, get(0) throws, the exception is caught,
			// and the row has no address text.
			try {
				Geocoder coder = new Geocoder(this,  Locale.getDefault());
				newItem.put("ItemText", 
					coder.getFromLocation(myLatitude, myLongitude, 1).get(0).getAddressLine(0));
			} catch (Exception e) {
					e.printStackTrace();
			}
			// The first fix closes the waiting dialog and only inserts. Later fixes drop the old
			// row 0 first, so a single location row stays in front.
			if(waitingState){
		        waitingDialog.dismiss();
		        waitingState = false;
			}else
		        listItem.remove(0);
			listItem.add(0, newItem);
			adapter.notifyDataSetChanged();
		}
    }
    
    /**
     * 設定輸入後的清單
     */
    protected void setPlacedata(){
    	// Candidates are collected in a separate RouteData so that only the one the user picks
    	// enters routeData.
    	final RouteData temproutedata = new RouteData();
		// list_address holds the result of the last getGeoByAddress call; if that call failed with
		// an IOException, it is empty.
		for(int i = 0; i < list_address.size(); i++){
			String temp = "";
			// Address lines run from 0 to getMaxAddressLineIndex inclusive and are joined with no
			// separator; lines "A" and "B" give "AB". An address with no lines yields an empty
			// name.
			for(int j = 0; j < list_address.get(i).getMaxAddressLineIndex() + 1; j++){
				temp = temp + list_address.get(i).getAddressLine(j);
			}
			PlaceData temp_place = new PlaceData();
			temp_place.placeName = temp;
			temp_place.placeIndex = "";
			temp_place.latitude = list_address.get(i).getLatitude();
			temp_place.longitude = list_address.get(i).getLongitude();
			temproutedata.placeList.add(temp_place);
		}
		if(temproutedata.placeList.size() > 0){
			String[] placename = new String[temproutedata.placeList.size()];
			for(int i = 0; i < temproutedata.placeList.size(); i++)
					placename[i] = temproutedata.placeList.get(i).placeName;
			ArrayAdapter<String> placeAdapter = new ArrayAdapter<String>(EzMainActivity.this, android.R.layout.select_dialog_item, placename);
			new AlertDialog.Builder(EzMainActivity.this)
				.setTitle(R.string.select_input_attractions)
				.setAdapter(placeAdapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("size_1", String.valueOf(listItem.size()));
						// The picked PlaceData object itself is added, with its empty placeIndex,
						// to the end of routeData.placeList.
						routeData.placeList.add(temproutedata.placeList.get(which));
						HashMap<String, Object> newItem = new HashMap<String, Object>();
						newItem.put("actionImage", R.drawable.delete);
						newItem.put("ItemTitle", temproutedata.placeList.get(which).placeName);
						newItem.put("ItemText", temproutedata.placeList.get(which).placeName);
						// Inserted before the add row to match the placeList entry just appended;
						// the address text serves as both title and text.
						listItem.add(listItem.size() - 1, newItem);
						adapter.notifyDataSetChanged();
					} 
				})
				.setIcon(android.R.drawable.btn_star_big_on).show();
		}else{
			// Zero Geocoder matches, including after an IOException in getGeoByAddress, end in
			// this failed-search notice.
			new AlertDialog.Builder(EzMainActivity.this)
				.setTitle(R.string.search_failure_title)
				.setMessage(R.string.search_failure)
				.setPositiveButton(R.string.enter,  new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface arg0, int arg1) {
					} 
				})
				.setIcon(android.R.drawable.ic_menu_info_details).show();	
		}
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 以程式返回碼來判斷是哪個請求返回的。
        if (requestCode == REQUEST_CODE) {
          if (resultCode == RESULT_OK) {
        	  // Recognizer results are ordered best first, so only the top transcript is searched.
        	  ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        	  String resultsString = results.get(0);
        	  getGeoByAddress(resultsString);
        	  setPlacedata();
          }
        }
        super.onActivityResult(requestCode, resultCode, data);
      }
    
	/**
	 * Asks the Geocoder for at most 10 matches. An IOException leaves an empty list, which
	 * setPlacedata reports as a failed search.
	 */
	public void getGeoByAddress(String addressStr) {
		try {
			Geocoder coder = new Geocoder(this,  Locale.getDefault());
			list_address = coder.getFromLocationName(addressStr, 10);
		} catch (IOException e) {
			list_address = new ArrayList<Address>();
			e.printStackTrace();
		}
	}
 
    /**
     * getBestProvider with empty Criteria and enabledOnly true returns an enabled provider or
     * null. Any exception leaves locationProvider null.
     */
    public void getLocationProvider(LocationManager lm){   
      String provider = null;   
      try{   
		Criteria criteria = new Criteria();   
		provider = lm.getBestProvider(criteria, true);
      }catch(Exception ex){   
		Log.e("getProvider", ex.toString());   
      }   
      locationProvider = provider;
    } 
    
    /**
     * Required by MapActivity; this screen shows no route.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// An empty list means no fix has arrived yet, for example after a return from the location
    	// settings, so the provider check runs again.
    	if(routeData.placeList.size() == 0)
    		checkGPS();
		// Clears the destination mark from the last trip so that a new one can be chosen; entry 0
		// keeps "start".
		for(int i = 1; i < routeData.placeList.size(); i++){
			if(routeData.placeList.get(i).placeIndex.equals("end"))
				routeData.placeList.get(i).placeIndex = "";
		}
    }

    @Override
    protected void onDestroy() {
    	// The location updates that checkGPS asked for end with the screen.
    	locationManager.removeUpdates(this);
    	super.onDestroy();
    }

	/**
	 * Same steps as setLocation, but with the fix delivered by LocationManager.
	 */
	public void onLocationChanged(Location location) {
        myLatitude = location.getLatitude();
        myLongitude = location.getLongitude();
    	if(!waitingState)
        	routeData.placeList.remove(0);
		PlaceData temp_place = new PlaceData();
		temp_place.latitude = myLatitude;
		temp_place.longitude = myLongitude;
		temp_place.placeName = getString(R.string.mylocation);
		temp_place.placeIndex = "start";
		routeData.placeList.add(0, temp_place);
		HashMap<String, Object> newItem = new HashMap<String, Object>();
		newItem.put("actionImage", null);
		newItem.put("ItemTitle", getString(R.string.mylocation));
		try {
			Geocoder coder = new Geocoder(this,  Locale.getDefault());
			newItem.put("ItemText", 
				coder.getFromLocation(myLatitude, myLongitude, 1).get(0).getAddressLine(0));
		} catch (Exception e) {
				e.printStackTrace();
		}
		if(waitingState){
	        waitingDialog.dismiss();
	        waitingState = false;
		}else
	        listItem.remove(0);
		listItem.add(0, newItem);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Provider changes are not acted on; only onLocationChanged updates the list.
	 */
	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
