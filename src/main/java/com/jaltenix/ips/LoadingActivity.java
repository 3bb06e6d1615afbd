/*
 * Startup screen that fetches the event and point-of-interest XML, parses it into static lists
 * other screens read, downloads event images, then hands over to DrawerActivity. With a network it
 * runs XmlDownloadTask, whose onPostExecute parses the files and starts DownloadImages, whose
 * onPostExecute prunes old image files and opens the drawer. Without a network it uses cached
 * files after a three-second pause, or shows a message and closes. The static lists and image
 * directory stay null until readXmlEvents and initialize run, so their getters give null before
 * then.
 */
package com.jaltenix.ips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaltenix.ips.adapter.POIData;
import com.jaltenix.ips.adapter.XMLAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("ShowToast")
public class LoadingActivity extends Activity {

	/**
	 * Static so other activities can read the parsed lists through the getters after this one has
	 * finished; every parse replaces them wholesale.
	 */
	private static ArrayList<XMLAdapter.Event> events;
	private static ArrayList<XMLAdapter.Event> eventsImportant;
	private static ArrayList<XMLAdapter.POI> schoolList = new ArrayList<XMLAdapter.POI>();
	private static ArrayList<XMLAdapter.POI> foodList;
	private static ArrayList<XMLAdapter.POI> transportList = new ArrayList<XMLAdapter.POI>();
	private static ArrayList<XMLAdapter.POI> residenceList = new ArrayList<XMLAdapter.POI>();
	private static ArrayList<XMLAdapter.POI> serviceList = new ArrayList<XMLAdapter.POI>();
	/**
	 * Prefixes of image file names: prefix, the event's list index, then .jpg, e.g.
	 * ImagemDoEvento2.jpg for the third event.
	 */
	private static final String imagesImportantName = "ImagemDoEventoImportante";
	private static final String imagesName = "ImagemDoEvento";
	/**
	 * Counts events whose image entry was non-empty and whose download manager was built without
	 * an exception; both reset to zero at the start of each image run.
	 */
	public int imagesImportantSavedQuantity, imagesSavedQuantity;
	private String xmlDirectory;
	final String eventXmlName = "eventsList.xml";
	final String eventImportantXmlName = "eventsListImportant.xml";
	final String eventXmlUrl = "http://content.example/app/online/xml/eventsList.xml";
	final String eventImportantXmlUrl = "http://content.example/app/online/xml/eventsListImportant.xml";
	final String poiXmlUrl="http://content.example/app/online/xml/poi.xml";
	final String poiXmlName="poi.xml";
	File eventXmlFile;
	File eventImportantXmlFile;
	File poiXmlFile;
	private static File imageDirectory;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		initialize();
	}

	protected void initialize() {
		// Images and XML both live under the app's private files directory; mkdir leaves an
		// existing folder as it is.
		imageDirectory = new File(getBaseContext().getFilesDir() + "/imagens/");
		imageDirectory.mkdir();
		xmlDirectory = getBaseContext().getFilesDir() + "/xml";
		eventXmlFile = new File(xmlDirectory, eventXmlName);
		eventImportantXmlFile = new File(xmlDirectory, eventImportantXmlName);
		poiXmlFile = new File(xmlDirectory, poiXmlName);
		manageConnectivity();
	}

	protected void manageConnectivity() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Offline, cached data is used only if the image folder holds at least one file and all
		// three XML files exist; the 3000 ms delay keeps the toast visible before moving on.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			new XmlDownloadTask().execute();
		} else if (imageDirectory.listFiles().length != 0
				&& eventXmlFile.exists() && eventImportantXmlFile.exists() && poiXmlFile.exists()) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.chache_message),
					Toast.LENGTH_LONG).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					readXmlEvents();
					openNavigationDrawer();
				}
			}, 3000);
		} else {
			// Nothing usable: hide the progress bar and close the activity after the same
			// three-second delay.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.internet_message),
					Toast.LENGTH_LONG).show();
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.INVISIBLE);// deixa de mostrar a progress
													// bar
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 3000);
		}
	}

	private class XmlDownloadTask extends
			AsyncTask<String, Void, String> {

		/**
		 * Built along with this task because an AsyncTask instance runs only once; onPostExecute
		 * starts it.
		 */
		AsyncTask<String, Void, Bitmap> downloadImage = new DownloadImages();
		private XmlDownloadManager xmlDownloadManager;

		@Override
		protected String doInBackground(String... urls) {
			String result = "Falhou";

			try {
				// Each manager gets a URL, the XML directory and a file name; the field keeps only
				// the last one, so result is the POI manager's getXmlData value, or "Falhou" if
				// any step throws IOException.
				xmlDownloadManager = new XmlDownloadManager(eventXmlUrl,
						xmlDirectory, eventXmlName);
				xmlDownloadManager = new XmlDownloadManager(
						eventImportantXmlUrl, xmlDirectory, eventImportantXmlName);
				xmlDownloadManager = new XmlDownloadManager(
						poiXmlUrl, xmlDirectory, poiXmlName);
				
				result = xmlDownloadManager.getXmlData();
			} catch (IOException e) {
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The result string is not checked, so the XML on disk is parsed either way; images
			// are fetched only if the network is still up, and the else branch opens no further
			// screen.
			readXmlEvents();
			ConnectivityManager cm = (ConnectivityManager) getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				System.out.println("começa");
				downloadImage.execute();
			} else {
				System.out.println("No network connection available.");
			}
		}
	}

	private void readXmlEvents() {
		XMLAdapter adapterXML = new XMLAdapter();
		// One adapter per file; the POI file feeds all five category lists, which are also stored
		// through POIData.saveObject with the base context.
		adapterXML.get(xmlDirectory + "/" + eventXmlName);
		events = adapterXML.getEvents();

		XMLAdapter adapterXMLImportante = new XMLAdapter();
		adapterXMLImportante.get(xmlDirectory + "/" + eventImportantXmlName);
		eventsImportant = adapterXMLImportante.getEvents();
		
		XMLAdapter adapterPOI= new XMLAdapter();
		adapterPOI.get(xmlDirectory + "/" +poiXmlName);
		foodList=adapterPOI.getFood();
		schoolList = adapterPOI.getSchool();
		transportList = adapterPOI.getTransport();
		residenceList= adapterPOI.getResidence();
		serviceList = adapterPOI.getService();
		
		POIData poi = new POIData();
		poi.setFoodList(foodList);
		poi.setSchoolList(schoolList);
		poi.setTransportList(transportList);
		poi.setResidenceList(residenceList);
		poi.setServiceList(serviceList);
		POIData.saveObject(poi, this.getBaseContext());
	}

	public static ArrayList<XMLAdapter.Event> getEvents() {
		return events;
	}

	public static ArrayList<XMLAdapter.Event> getEventsImportant() {
		return eventsImportant;
	}

	public static ArrayList<XMLAdapter.POI> getFood() {
		return foodList;
	}

	private class DownloadImages extends AsyncTask<String, Void, Bitmap> {

		ImageDownloadManager imageDownloadManager;
		/**
		 * Index for the events loop below; the important-events loop declares its own local i.
		 */
		int i = 0;

		@Override
		protected Bitmap doInBackground(String... url) {

			Bitmap result = null;
			imagesImportantSavedQuantity = 0;
			imagesSavedQuantity = 0;
			System.out.println("aki0");
			
			try {
				// Entries with a null or empty image are skipped but keep their index, so names
				// follow list positions: images at positions 0 and 2 give
				// ImagemDoEventoImportante0.jpg and ImagemDoEventoImportante2.jpg with a count of
				// 2.
				for (int i = 0; i < eventsImportant.size(); i++) {
					if (eventsImportant.get(i).image != null && !eventsImportant.get(i).image
							.equals("")) {
						imageDownloadManager = new ImageDownloadManager(
								eventsImportant.get(i).image,
								imageDirectory.getPath(), imagesImportantName + i
										+ ".jpg");
						System.out.println("aki:" + i
								+ eventsImportant.get(i).image);
						imagesImportantSavedQuantity += 1;
					}
				}
				System.out.println("aki1");

				// Runs until the index passes the end of the list
				while (events.get(i) != null) {
					System.out.println("aki2");
					if (events.get(i).image != null && !events.get(i).image
							.equals("")) {
						System.out.println(events.get(i).image);
						imageDownloadManager = new ImageDownloadManager(
								events.get(i).image, imageDirectory.getPath(),
								imagesName + i + ".jpg");
						imagesSavedQuantity += 1;
					}
					i++;
				}
				// Runs only if the events loop ends without an exception; a get past the end
				// throws IndexOutOfBoundsException, which is caught, so this line is skipped and
				// result stays null.
				result = imageDownloadManager.getBitmap();
			} catch (IOException | IndexOutOfBoundsException e) {

			}

			return result;
		}

		/**
		 * Each deletion loop starts at the current list size and stops at the first missing file
		 * name, e.g. an events list that shrank from 5 to 3 removes ImagemDoEvento3.jpg and
		 * ImagemDoEvento4.jpg.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			
			
			// Images past the end of the lists are left from a longer list
			for(int i = eventsImportant.size(); new File(imageDirectory.getPath(), imagesImportantName + i + ".jpg").exists(); i++){
				new File(imageDirectory.getPath(),imagesImportantName+i+".jpg").delete();
			}
			for(int i = events.size(); new File(imageDirectory.getPath(), imagesName + i + ".jpg").exists(); i++){
				new File(imageDirectory.getPath(),imagesName + i + ".jpg").delete();
			}
			
			openNavigationDrawer();
		}
	}
	

	/**
	 * Finishing after startActivity removes the loading screen from the back stack, so Back from
	 * the drawer does not return here.
	 */
	private void openNavigationDrawer() {
		Intent intent = new Intent(this, DrawerActivity.class);
		startActivity(intent);
		finish();
	}

	public static String getImagesImportantName() {
		return imagesImportantName;
	}

	public static String getImagesName() {
		return imagesName;
	}

	public static File getImageDirectory() {
		return imageDirectory;
	}
	

}
