package com.cylalio.eztaiwan;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析KML資料XML
 */
public class ExampleHandler extends DefaultHandler {
    // KML資訊列表
    private List<LandscapeData> li;
    // KML資訊
    private LandscapeData landscapeData;
    private boolean in_Document = false;
    private boolean in_Placemark = false;
    private boolean in_name = false; 
    private boolean in_description = false;
    private boolean in_styleUrl = false;
    private boolean in_Point = false;
    private boolean in_coordinates = false;
	/** 常用的結果Buffer */
    private StringBuffer buf;
	/** KML名稱 */
	private String name = "";

    public ExampleHandler() {
        super();
        buf = new StringBuffer();
    }

    /** 取得從KML解析出的資料 */
    public List<LandscapeData> getParsedData() {
        return this.li;
    }

    /** 取得KML名稱 */
    public String getKmlName() {
        return name;
    }
    
    /** 取得剖析XML開始-事件 */
    @Override
    public void startDocument() throws SAXException {
    	// 初始化data list
        this.li = new ArrayList<LandscapeData>();
    }

    /** 取得剖析XML結束-事件 */
    @Override
    public void endDocument() throws SAXException {
        // Nothing to do
    }

	/** 取得剖析XML-元素開始事件 */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    	Log.i("localName", localName);
        // 當Element名稱等於任意規則
        if (localName.equals("Document")) {
            this.in_Document = true;
        } else if (localName.equals("Placemark")) {						// 景點的資訊起點
        	this.in_Placemark = true;
        	// 新建一個data來儲存KML
        	this.landscapeData = new LandscapeData();
        } else if (localName.equals("name")) {							// 景點名稱，或KML本身的名稱
        	if (this.in_Placemark || this.in_Document)
        		this.in_name = true;
        } else if (localName.equals("description")) {					// 景點描述
        	if (this.in_Placemark)
        		this.in_description = true; 
        } else if (localName.equals("styleUrl")) {						// 景點Icon
        	if (this.in_Placemark)
        		this.in_styleUrl = true; 
        } else if (localName.equals("Point")) {							// 景點座標點
        	if (this.in_Placemark)
        		this.in_Point = true; 
        } else if (localName.equals("coordinates")) {					// 座標
        	// coordinates only counts inside Point, so coordinates in other geometry such as lines
        	// are ignored.
        	if (this.in_Point)
        		this.in_coordinates = true; 
        } 
    }

	/** 取得剖析XML-元素結束事件 */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (localName.equals("Document")) {
            in_Document = false;
        } else if (localName.equals("Placemark")) {						// 景點的資訊起點
            in_Placemark = false;
            // 加入到data list中
            this.li.add(landscapeData);
        } else if (localName.equals("name")) {							// 景點名稱
            // A name inside a Placemark names the landmark; one outside names the KML itself.
            if(this.in_name) {
                if (this.in_Placemark)
                    landscapeData.setPlaceName(buf.toString().trim());
                else
                    name = buf.toString().trim();
                buf.setLength(0);
                this.in_name = false;
            }
        } else if (localName.equals("description")) {					// 景點描述(這個寫，其實Android也沒用)
        	// The description, styleUrl and Point text is discarded; clearing buf here
        	// keeps it from being prefixed to the next field's text.
        	buf.setLength(0);
        	this.in_description = false;
        } else if (localName.equals("styleUrl")) {						// 景點Icon(這個寫，其實Android也沒用)
        	buf.setLength(0);
        	this.in_styleUrl = false;
        } else if (localName.equals("Point")) {							// 景點座標點(這個寫，其實Android也沒用)
        	buf.setLength(0);
        	this.in_Point = false;
        } else if (localName.equals("coordinates")) {					// 座標
        	if (this.in_Point){
        		// KML coordinates are ordered "longitude,latitude[,altitude]", so b[0] is
        		// longitude and b[1] is latitude; "121.5,25.0,0" gives latitude 25.0 and longitude
        		// 121.5.
        		String[] b = buf.toString().trim().split(",");
	        	Log.i(",0,", b[0]);
	        	Log.i(",1,", b[1]);
	        	landscapeData.setLatitude(Double.parseDouble(b[1]));
	    		landscapeData.setLongitude(Double.parseDouble(b[0]));
	        	this.in_coordinates = false;
        	}
        	// The coordinates of a line or polygon are not kept, but are cleared all the same, so
        	// that they do not run into the next placemark's name.
        	buf.setLength(0);
        }
    }

	/** 取得剖析XML-元素字元資料事件 */
    @Override
    public void characters(char[] ch, int start, int length) {
        // Text is collected inside a Placemark, and outside one only for the KML's own name.
        if (this.in_Placemark || this.in_name)
            buf.append(ch, start, length);
    }
}
