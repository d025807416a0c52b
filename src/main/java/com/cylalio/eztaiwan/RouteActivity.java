package com.cylalio.eztaiwan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import com.google.android.maps.MapActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a route from the serialized "route" extra as an expandable list, one group per leg plus a
 * final totals group, with buttons to open navigation or return.
 */
public class RouteActivity extends MapActivity {
	private RouteData routeData, waypoints, endpoint;
	private RouteNode[] routeNode;
	private StepNode[] step;

	private RelativeLayout 					relativeLayout;
	private ExpandableListView				routeListView;
	private Button							navigationButton, replanningButton;
	/**
	 * Visiting order after the directions reply: the start, the waypoints in the returned order,
	 * then the end point.
	 */
	private RouteData NrouteData;
	//for Google ExpandableListView
	private SimpleExpandableListAdapter adapter;
	private ArrayList<HashMap<String, Object>> groupItem;
    private ArrayList<ArrayList<HashMap<String, Object>>> childItem;

	/**
	 * The directions request runs on a separate thread, so the UI thread does not wait for the
	 * network call and parsing; the route is listed, or the screen closes, once they are done.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create a RelativeLayout container that will hold the route list
		// and the two buttons.
		relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout);

		// ****** ExpandableListView ******
		routeListView = new ExpandableListView(this);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The list takes two thirds of the screen height, leaving the rest for the two buttons.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight() * 2/3 );
		relativeLayout.addView(routeListView, params);

		// ****** Navigation button ******
		// Creates the navigation button at the bottom (Go to google map to get navigation)
		navigationButton = new Button(this);
		navigationButton.setText(getString(R.string.go_navigation));
		navigationButton.setTextSize(24f);
		// Navigation needs the route, so the button is off until it has been read.
		navigationButton.setEnabled(false);
		navigationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);

				// Only the first two places of NrouteData are used, so navigation covers just the
				// first leg of the planned route.
				String url = "http://maps.google.com.tw/maps?f=d&saddr="+Uri.encode(NrouteData.placeList.get(0).placeName) + "@" + 
							NrouteData.placeList.get(0).latitude + "," + NrouteData.placeList.get(0).longitude + 
							 "&daddr="+ Uri.encode(NrouteData.placeList.get(1).placeName) + "@" + 
							 NrouteData.placeList.get(1).latitude + "," + NrouteData.placeList.get(1).longitude;
				// The lang string is appended as-is, so it must begin with "&" to form a valid
				// query parameter.
				url += getString(R.string.lang);
				Log.d("url",url);
				intent.setData(Uri.parse(url));
				
				startActivity(intent);
		     }
		  });


		// Each button is half the screen width, so the left and right buttons together span the
		// bottom edge.
		params = new RelativeLayout.LayoutParams(display.getWidth()/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Set the position of navigationButton to be relative to its parent.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Add the navigation button to the bottom of the screen.
		relativeLayout.addView(navigationButton, params);

		// ****** Re-planning button ******
		//Creates the re-planning button  (Re planning)
		replanningButton = new Button(this);
		replanningButton.setText(getString(R.string.re_planning));
		replanningButton.setTextSize(24f);
		replanningButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		       RouteActivity.this.finish();
		     }
		  });

		params = new RelativeLayout.LayoutParams(display.getWidth()/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The alignment is relative to its parent.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Add the re-planning button to the right of the navigation button.
		relativeLayout.addView(replanningButton, params);

		Bundle bundle = this.getIntent().getExtras();
		// The caller must supply a RouteData under "route" whose first place is the origin.
		routeData = (RouteData) bundle.getSerializable("route");

		NrouteData = new RouteData();
		
		groupItem = new ArrayList<HashMap<String,Object>>();
        childItem = new ArrayList<ArrayList<HashMap<String,Object>>>();
        
        //加入adapter把groupItem和childItem綁定進來
        adapter = new SimpleExpandableListAdapter(this, groupItem, R.layout.group_row ,
			new String[] { "groupname" }, new int[] {R.id.groupname},
			childItem, R.layout.child_row ,new String[] { "childtext" }, 
			new int[] {R.id.childtext} 
		);

        routeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			/** @param parent The AbsListView where the click happened
              * @param view The view within the AbsListView that was clicked
              * @param position The position of the view in the list
              * @param id The row id of the item that was clicked */
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
			{
				new AlertDialog.Builder(RouteActivity.this)
				.setTitle("Position " + position)
				.setMessage("ID " + id)
				.setPositiveButton("exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				// Returning false leaves the long click unconsumed, so other handlers still
				// receive it after the dialog opens.
				return false;
			}
        });

        waypoints = new RouteData();
        endpoint = new RouteData();

		// The adapter lists are filled on this thread, and the adapter is only set on the list
		// after that, on the UI thread, so the list is not drawn while they change.
		Thread t = new Thread() {
		public void run() {
			int i = 0;
			// placeList.get(0) is the origin, so an empty route list throws here.
			String urlAddress="http://maps.google.com.tw/maps/api/directions/json?origin="+routeData.placeList.get(0).latitude+","+routeData.placeList.get(0).longitude;
			
			NrouteData.placeList.add(routeData.placeList.get(0));
			for(i=1;i<routeData.placeList.size();i++)
			{
				// A place marked "end" becomes the destination; every other place becomes a
				// waypoint. With two "end" entries the destination parameter would be added twice,
				// both pointing at the first end place.
				if(routeData.placeList.get(i).placeIndex.equals("end"))
				{
					endpoint.placeList.add(routeData.placeList.get(i));
					urlAddress+="&destination="+endpoint.placeList.get(0).latitude+","+endpoint.placeList.get(0).longitude+"&waypoints=optimize:true";
				}
				else
					waypoints.placeList.add(routeData.placeList.get(i));
			}
			// The first waypoint follows directly after "optimize:true", so the separator "|"
			// comes before each coordinate pair, e.g. "optimize:true|25.0,121.5|24.1,120.6".
			for(i=0;i<waypoints.placeList.size();i++)
				urlAddress+="|"+waypoints.placeList.get(i).latitude+","+waypoints.placeList.get(i).longitude;

			urlAddress+="&sensor=false";
			urlAddress+= getString(R.string.lang);

			Log.i("map", urlAddress);

			url(urlAddress);
			

			// routeNode is null if url() failed, since it catches its own errors; the screen then
			// closes with a note, back to the main screen.
			if(routeNode == null)
			{
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(RouteActivity.this, getString(R.string.planning_failure_title), Toast.LENGTH_LONG).show();
						RouteActivity.this.finish();
					}
				});
				return;
			}
			for(i=0;i<routeNode.length;i++)
			{
		        HashMap<String, Object> group = new HashMap<String, Object>();
		        
		        // Leg i runs between NrouteData entries i and i+1, so NrouteData must hold one
		        // more place than there are legs.
		        group.put("groupname", NrouteData.placeList.get(i).placeName+"->"+ NrouteData.placeList.get(i+1).placeName + " : \n" +routeNode[i].total_duration
		        						+ "--" + routeNode[i].total_distance);
		        groupItem.add(group);
		            
		            
				ArrayList<HashMap<String, Object>> child = new ArrayList<HashMap<String,Object>>();
				for(int j=0; j<routeNode[i].stepItem.size(); j++)
				{
					HashMap<String, Object> temp = new HashMap<String, Object> ();
					temp.put("childtext", modifyInstruction(routeNode[i].stepItem.get(j).instruction));
					child.add(temp);
				}
				childItem.add(child);
			}
			//Total duration ,  Total distance
			double 	tmp_duration_value = 0,
					tmp_distance_value = 0;
			// Duration values are in seconds and distances in metres; these sums feed the totals
			// row.
			for(i=0;i<routeNode.length;i++)
			{
				tmp_duration_value += routeNode[i].total_duration_value;
				tmp_distance_value += routeNode[i].total_distance_value;
			}
	        HashMap<String, Object> group = new HashMap<String, Object>();
	        // For example, 5430 s gives 1 hour 30 minutes, and 12345 m gives 12 km; the parts are
	        // truncated, not rounded.
	        group.put("groupname", getString(R.string.total)+
	        		(int)(tmp_duration_value/3600)+getString(R.string.hour)+ (int)(tmp_duration_value % 3600)/60 +getString(R.string.minutes)+
	        		"--" + ((int)(tmp_distance_value/1000))+getString(R.string.km));
	        groupItem.add(group);
	            
			ArrayList<HashMap<String, Object>> child = new ArrayList<HashMap<String,Object>>();
			
			HashMap<String, Object> temp = new HashMap<String, Object> ();
			// The totals group gets one blank child, so it still expands like the other groups.
			temp.put("childtext", "");
			child.add(temp);
			childItem.add(child);
			runOnUiThread(new Runnable() {
				public void run() {
					routeListView.setAdapter(adapter);
					navigationButton.setEnabled(true);
				}
			});
		}
		};

		t.start();
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Fetches the directions JSON, appends the optimized waypoint order and the end point to
	 * NrouteData, and fills routeNode with legs and their steps. Any failure is logged and leaves
	 * routeNode null.
	 */
	public void url(String url)
	{
		try
		{
			Log.i("map", url);

			URL urlData = new URL(url);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					urlData.openStream()));

			StringBuffer sb = new StringBuffer();
			String line = null;
			String httpresponse = "";

			try {
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				// 取得網頁原始碼
				httpresponse = sb.toString();
				in.close();
			}
			Log.i("map", "httpresponse:"+httpresponse);

				JSONObject jObject = new JSONObject(httpresponse);

				JSONArray routes = jObject.getJSONArray("routes");

				// only the first route is used
				JSONObject route = routes.getJSONObject(0);
				JSONArray leg_data = route.getJSONArray("legs");
				JSONArray waypoint_order = route.getJSONArray("waypoint_order");
				
				// waypoint_order holds indices into waypoints.placeList, so the waypoints list
				// must not be reordered between building the request and reading the reply.
				for(int r=0;r<waypoint_order.length();r++)   NrouteData.placeList.add(waypoints.placeList.get(waypoint_order.getInt(r)));

				NrouteData.placeList.add(endpoint.placeList.get(0));
				
				routeNode = new RouteNode[leg_data.length()];

				for(int j=0;j<routeNode.length;j++)		//leg
				{
					JSONArray step_data = leg_data.getJSONObject(j).getJSONArray("steps");

					routeNode[j] = new RouteNode();
					routeNode[j].total_duration 						= leg_data.getJSONObject(j).getJSONObject("duration").getString("text");
					routeNode[j].total_duration_value					= leg_data.getJSONObject(j).getJSONObject("duration").getDouble("value");
					routeNode[j].total_distance 						= leg_data.getJSONObject(j).getJSONObject("distance").getString("text");
					routeNode[j].total_distance_value					= leg_data.getJSONObject(j).getJSONObject("distance").getDouble("value");
					routeNode[j].start_address 							= leg_data.getJSONObject(j).getString("start_address");
					routeNode[j].end_address 							= leg_data.getJSONObject(j).getString("end_address");
					routeNode[j].start_location[0]						= leg_data.getJSONObject(j).getJSONObject("start_location").getDouble("lat");
					routeNode[j].start_location[1]						= leg_data.getJSONObject(j).getJSONObject("start_location").getDouble("lng");
					routeNode[j].end_location[0]						= leg_data.getJSONObject(j).getJSONObject("end_location").getDouble("lat");
					routeNode[j].end_location[1]						= leg_data.getJSONObject(j).getJSONObject("end_location").getDouble("lng");

					// step is a shared field overwritten for each leg; the steps that matter are
					// kept in each leg's stepItem.
					step = new StepNode[step_data.length()];

					for(int r=0;r<step.length;r++)		//Step
					{
						step[r] = new StepNode();
						step[r].mode				= step_data.getJSONObject(r).getString("travel_mode");
						step[r].start[0]			= step_data.getJSONObject(r).getJSONObject("start_location").getDouble("lat");
						step[r].start[1]			= step_data.getJSONObject(r).getJSONObject("start_location").getDouble("lng");
						step[r].end[0]				= step_data.getJSONObject(r).getJSONObject("end_location").getDouble("lat");
						step[r].end[1]				= step_data.getJSONObject(r).getJSONObject("end_location").getDouble("lng");
						step[r].poly[0]				= step_data.getJSONObject(r).getJSONObject("polyline").getString("points");
						step[r].poly[1]				= step_data.getJSONObject(r).getJSONObject("polyline").getString("levels");
						step[r].duration[0]			= step_data.getJSONObject(r).getJSONObject("duration").getString("value");
						step[r].duration[1]			= step_data.getJSONObject(r).getJSONObject("duration").getString("text");
						step[r].instruction			= step_data.getJSONObject(r).getString("html_instructions")+" "+
														step_data.getJSONObject(r).getJSONObject("distance").getString("text");
						step[r].distance[0]			= step_data.getJSONObject(r).getJSONObject("distance").getString("value");
						step[r].distance[1]			= step_data.getJSONObject(r).getJSONObject("distance").getString("text");
						Log.i("map", "step"+r);
						routeNode[j].stepItem.add(step[r]);
					}
				}
		}
		catch(IOException e) {
			routeNode = null;
			Log.i("map",e.toString());
		} catch (Exception e) {
			routeNode = null;
			Log.i("map",e.toString());
		} 
	}

	/**
	 * Turns an HTML instruction into plain text; null or blank input gives "".
	 */
	public String modifyInstruction(String data)
	{
		String str;
		if(data == null || data.trim().equals(""))
			str = "";
		else
		{
			// strip HTML entities and tags
			str = data.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[<>]", "");
			// Removing characters only makes the string shorter, so this branch never runs.
			if(str.length() > data.length())
			{
				str = str.substring(0,data.length());
				str += "......";
			}
		}
		return str;
	}
}
