/*
 * Fetches a document once, in the constructor, with an HTTP GET and reads it as UTF-8 text. The
 * text is written to a file in the given directory and to a fixed file in the public Downloads
 * folder, then kept in memory for getXmlData. A failure to connect or read throws from the
 * constructor, while a failed file write is only printed.
 */
package com.jaltenix.ips;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class XmlDownloadManager {
    private String xmlData, xmlDirectory, xmlName;

    /**
     * The download runs here, so constructing blocks on the network. The directory and name fields
     * are set first because dataToString reads them.
     */
    public XmlDownloadManager(String url, String xmlDirectory, String xmlName) throws IOException {
    	this.xmlDirectory = xmlDirectory;
    	this.xmlName = xmlName;
        xmlData = downloadXml(url);
    }
    
    
    // Downloads XML from the URL. Does not parse it, leaves it as a string.
    private String downloadXml(String urlString) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Waiting longer than 15 s to connect or 10 s for data throws an IOException out of
            // the constructor.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            is = conn.getInputStream();
            // Convert the InputStream into a string
            return dataToString(is);
            
        // Makes sure that the InputStream is closed after the app is
        // finished using it.
        } finally {
            if (is != null) {
                is.close();
            }
        } 
    }
    
    
    // Converting InputStream to String, saving a copy internally and in Downloads
    public String dataToString(InputStream stream) throws IOException, UnsupportedEncodingException {
        File xmlInternalStorage = new File(xmlDirectory, xmlName);
        // mkdir creates only the last directory level, and its result is ignored.
        xmlInternalStorage.getParentFile().mkdir();
    	String xmlData = "";
        Reader reader = new InputStreamReader(stream, "UTF-8");        
        
        // Reading stops at end of stream (-1) or at a zero character, so any text after a NUL is
        // not kept.
        int temp = reader.read();
        while(temp > 0)
        {
        	xmlData = xmlData + (char) temp;
            temp = reader.read();
        }
        
        // Write errors are printed and swallowed, so the returned text does not depend on either
        // copy being saved.
        try {
            FileOutputStream fos = new FileOutputStream(xmlInternalStorage);
            fos.write(xmlData.getBytes());
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // This copy always uses the same file name, so each download overwrites the previous one.
        File xmlExternalStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "eventsList.xml"); 
        try {
            FileOutputStream fos = new FileOutputStream(xmlExternalStorage);
            fos.write(xmlData.getBytes());
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return xmlData;
    }
    
    
    
    public String getXmlData() {
        return xmlData;
    }
}
