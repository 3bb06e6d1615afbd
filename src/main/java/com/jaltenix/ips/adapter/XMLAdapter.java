/*
 * A SAX handler that reads a local XML file into a list of events and five POI category lists.
 * get() sets this object as the reader's content handler, then startElement looks at each
 * element's local name and builds an Event or a POI from that element's attributes only, without
 * using its text. characters and endElement track element text in currTagVal and currTag, which
 * startElement resets. The lists are never cleared, so calling get() again appends to what was
 * parsed before.
 */
package com.jaltenix.ips.adapter;

import android.util.Log;

import com.jaltenix.ips.EventsFragment;

import java.io.FileReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLAdapter extends DefaultHandler {

	String TAG = "XMLAdapter";

	/**
	 * True between a start tag and its end tag, but any end tag sets it to false, including the
	 * end tag of a nested child.
	 */
	Boolean currTag = false;
	/**
	 * Starts empty at each startElement and then collects that element's character data, which SAX
	 * may deliver in several chunks.
	 */
	String currTagVal = "";
	
	String xmlPath = "";
	
	/**
	 * Public, and also returned by the getters below, so callers share and can change the very
	 * lists the parser fills.
	 */
	public ArrayList<Event> eventsList = new ArrayList<Event>();
	public ArrayList<POI> foodList = new ArrayList<POI>();
	public ArrayList<POI> schoolList = new ArrayList<POI>();
	public ArrayList<POI> transportList = new ArrayList<POI>();
	public ArrayList<POI> residenceList = new ArrayList<POI>();
	public ArrayList<POI> serviceList = new ArrayList<POI>();
	
	public static class POI {
		
		public final String title, latitude, longitude, description, schedule, address, phoneNumber, email, link;

		public POI(String title, String latitude, String longitude, String description, String schedule, String address, String phoneNumber, String email, String link) {
			this.title = title;
			this.latitude = latitude;
			this.longitude = longitude;
			this.description = description;
			this.schedule = schedule; 
			this.address = address;
			this.phoneNumber = phoneNumber;
			this.email = email;
			this.link = link;
		}
		
	}
	
	/**
	 * Class to parse/hold the events information from each parsed XML event, adding them to an ArrayList
	 * @see EventsFragment
	 **/
	public static class Event {
		/**
		 * Static, so it counts events across every XMLAdapter and every parse for the life of the
		 * process.
		 */
		private static int eventsQuantity; // quantity of events

		private int id = 0; // unique event id

		public final String title, date, latitude, longitude, description, place, inicUrlImagens;	
		public final String image;
	
		public int placeId;
		
		/**
		 * Id of the place that hosts/promotes the event
		 */
		
		private int idAnfitriao;
		
		public Event(String title, String date, String latitude,
				String longitude, String description, String image,
				String place) {
			this.inicUrlImagens = "http://media.example/app/online/images/";
			
			this.title = title;
			this.date = date;
			this.latitude = latitude;
			this.longitude = longitude;
			this.description = description;
			this.image = inicUrlImagens + image;
			this.place = place;

			// The first Event ever built gets id 0, the next gets 1, and so on; ids do not restart
			// when a new file is parsed.
			this.id = Event.eventsQuantity;
			eventsQuantity++;

			// A null place attribute throws a NullPointerException here. An unknown place leaves
			// placeId at 0.
			if (this.place.equals("estb")) {
				this.placeId = EventsFragment.geteSTB();
			} else if (this.place.equals("ests")) {
				this.placeId = EventsFragment.geteSTS();
			} else if (this.place.equals("esce")) {
				this.placeId = EventsFragment.geteSCE();
			} else if (this.place.equals("ese")) {
				this.placeId = EventsFragment.geteSE();
			} else if (this.place.equals("ips")) {
				this.placeId = EventsFragment.getiPS();
			} else if (this.place.equals("ess")) {
				this.placeId = EventsFragment.getiPS();
			}
		}
		
		public static int getQuantidadeEventos() {
			return Event.eventsQuantity;
		}

		public int getId() {
			return this.id;
		}
		
		public int getIdAnfitriao() {
			return idAnfitriao;
		}

		public void setIdAnfitriao(int idAnfitriao) {
			this.idAnfitriao = idAnfitriao;
		}

	}

	
	/**
	 * Parse a XML file, filling the events and POI lists
	 * @param xmlPath String of the XML path
	 * @see EventsFragment
	 **/	
	public void get(String xmlPath) {

		try {

			this.xmlPath = xmlPath;
			
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			
			// Namespace awareness makes the parser fill in localName, which startElement matches
			// against.
			saxParserFactory.setNamespaceAware(true);
	
			SAXParser saxParser = saxParserFactory.newSAXParser();
			
			XMLReader xmlReader = saxParser.getXMLReader();

			// Don't resolve external entities; parsers without these features still parse
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				Log.w(TAG, "External entity features not supported");
			}
			
			xmlReader.setContentHandler(this);
			
			InputSource inputSource = new InputSource(new FileReader(xmlPath));
			
			xmlReader.parse(inputSource);
			
		} catch (Exception e) {
			// Any failure, including a missing file or malformed XML, is only logged, and the
			// lists keep whatever was added before the error.
			Log.e(TAG, "Exception" + e.getMessage());			
		}
	}

	@Override
	public void endElement(String namespaceUrl, String localName,
			String qualifiedName) throws SAXException {
		
		currTag = false ;
	}
	
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		if (currTagVal != null) {

			for (int i = start; i < (start + length); i++) {
				currTagVal += ch[i] ;
			}
			
		}
	}

	@Override
	public void startElement(final String namespaceUrl, final String localName,
			final String qualifiedName, final Attributes attributes)
			throws SAXException {
		
		currTag = true ;
		currTagVal = "";
		
		// Names are matched without regard to case, so "Food" and "FOOD" both go to foodList.
		// Elements with other names, such as a root or container, add nothing.
		if(localName.equalsIgnoreCase("event")) {
			
			eventsList.add(new Event(attributes.getValue("title"), 
					attributes.getValue("date"),
					attributes.getValue("latitude"),
					attributes.getValue("longitude"), 
					attributes.getValue("description"),
					attributes.getValue("image"), 
					attributes.getValue("place")));
		}
		
		if(localName.equalsIgnoreCase("food")) {
			
			addToArrayList(foodList, attributes);
		}

		if(localName.equalsIgnoreCase("school")) {

			addToArrayList(schoolList, attributes);

		}

		if(localName.equalsIgnoreCase("transport")) {
			
			addToArrayList(transportList, attributes);
			
		}

		if(localName.equalsIgnoreCase("residence")) {
			
			addToArrayList(residenceList, attributes);
			
		}

		if(localName.equalsIgnoreCase("service")) {
			
			addToArrayList(serviceList, attributes);

		}

	}

	public ArrayList<Event> getEvents() {
		
		return eventsList;
		
	}

	public ArrayList<POI> getFood() {
		
		return foodList;
		
	}

	public ArrayList<POI> getSchool() {

		return schoolList;

	}

	public ArrayList<POI> getTransport() {

		return transportList;

	}

	public ArrayList<POI> getResidence() {

		return residenceList;

	}

	public ArrayList<POI> getService() {

		return serviceList;

	}
	
	public void addToArrayList(ArrayList<POI> arrayList, Attributes attributes) {
		
		// A missing attribute becomes null in the POI. POIExpandableListAdapter.checkText only
		// hides an empty string or the text "null".
		arrayList.add(new POI(attributes.getValue("title"), 
				attributes.getValue("latitude"), 
				attributes.getValue("longitude"),
				attributes.getValue("description"),
				attributes.getValue("schedule"), 
				attributes.getValue("address"), 
				attributes.getValue("phoneNumber"), 
				attributes.getValue("email"), 
				attributes.getValue("link")));

	}

}
