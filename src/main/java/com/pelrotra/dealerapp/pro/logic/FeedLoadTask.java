/*
 * Downloads and parses every feed off the UI thread. onPreExecute clears the feed list and the
 * store; loadAllFeeds walks the matched manufacturers' feeds and then the dealer's social feeds,
 * setting the controller's indexes, host and loadingSocial before each parse so the handlers can
 * tag items. onPostExecute records the download time and hands the stored items to splitItems and
 * showFeeds. A failing feed is printed and the loop moves on.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.os.AsyncTask;
import android.util.Log;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;
import com.pelrotra.dealerapp.pro.logic.models.SocialMediaFeed;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/*
 * This is the AsyncTask that gets the RSS data -
 * - It loops through the dealer's selected manufacturers and all their feeds, then the dealer's social feeds
 * - Each feed is parsed by the Atom (facebook) or RSS handler, which adds its items to the store
 * - Before each feed, the feed key and title are passed on to update the loading text
 */
final class FeedLoadTask extends AsyncTask {

    final FeedListController reader;

    FeedLoadTask(FeedListController feedListController) {
        super();
        this.reader = feedListController;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadAllFeeds();
    }

    @Override
    protected final void onPostExecute(Object results) {
        // loadAllFeeds always returns true, so the result does not change what follows.
        Boolean result = (Boolean) results;
        //This should only be called after completion
        UserPrefs.setLastRssDownloadInMillis(reader.context, System.currentTimeMillis());
        //Display feeds if complete
        reader.splitItems();
        reader.showFeeds();
        super.onPostExecute(result);
    }

    /*
    * This progress update is fired before each feed is downloaded.
    */
    @Override
    protected final void onProgressUpdate(Object[] result) {
        String[] progressText = (String[]) result;
        super.onProgressUpdate(progressText);
        // Only the key's first letter is upper-cased. Example: key twitter with label Social reads
        // Loading Twitter Social Feeds..., and key news for manufacturer N reads Loading N News
        // Feeds....
        String value = Character.toUpperCase(progressText[0].charAt(0)) + progressText[0].substring(1);
        if (progressText.length < 3) {
            reader.loadingText.setText("Loading " + progressText[1] + " " + value + " Feeds...");
        } else {
            reader.loadingText.setText("Loading " + value + " Social Feeds...");
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the calling thread before doInBackground, which is why loadFeeds creates the
        // store before execute; socialItems is replaced later by splitItems.
        FeedListController.feedItems = new ArrayList<FeedItem>();
        reader.store.clear();
    }

    private Boolean loadAllFeeds() {
        Thread.currentThread().setName("RSSReader - getRSSFeed (AsyncTask)");
        // manufacturerIds is comma separated and each part must equal a manufacturer id exactly,
        // so spaces around commas prevent a match; an id listed twice loads that manufacturer's
        // feeds twice.
        String[] manIds = reader.dealership.manufacturerIds.split(",");
        Log.d("RSS", "ManIds: " + reader.dealership.manufacturerIds);
        SocialMediaFeed[] socialFeeds = reader.dealership.socialLinks;
        for (int m = 0; m < reader.manufacturers.size(); m++) {
            for (int i = 0; i < manIds.length; i++) {
                if (manIds[i].equals(reader.manufacturers.get(m).id)) {
                    for (int n = 0; n < reader.manufacturers.get(m).feeds.length; n++) {
                        try {
                            String query = reader.manufacturers.get(m).feeds[n].key;
                            // Progress is published before the URL is built, so the loading text
                            // also names a feed whose URL is malformed.
                            this.publishProgress(new String[]{query, reader.manufacturers.get(m).name});
                            URL url = new URL(reader.manufacturers.get(m).feeds[n].url);
                            // Set before parsing because the handler's endDocument reads them to
                            // find each item's source key.
                            reader.feedIndex = n;
                            reader.sourceIndex = m;
                            Log.d("RSS", query + ": " + url);
                            reader.loadingSocial = false;
                            try {
                                reader.host = url.getAuthority();
                                //Facebook Atom Parser, or RSS Parser
                                SAXParserFactory spf = SAXParserFactory.newInstance();
                                SAXParser sp = spf.newSAXParser();
                                XMLReader xmlReader = sp.getXMLReader();
                                try {
                                    // External general and parameter entities are turned off where
                                    // the parser supports these features; otherwise parsing uses
                                    // its defaults.
                                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                } catch (SAXException ignored) {
                                    // Parser does not support disabling external entities
                                }
                                // Key facebook selects the Atom handler; every other key is parsed
                                // as RSS.
                                InputStream in = url.openStream();
                                try {
                                    if (query.equals("facebook")) {
                                        FacebookFeedHandler handler = new FacebookFeedHandler(reader);
                                        xmlReader.setContentHandler(handler);
                                        xmlReader.parse(new InputSource(in));
                                    } else {
                                        RssFeedHandler handler = new RssFeedHandler(reader);
                                        xmlReader.setContentHandler(handler);
                                        xmlReader.parse(new InputSource(in));
                                    }
                                } finally {
                                    in.close();
                                }
                            } catch (SAXException se) {
                                se.printStackTrace();
                            } catch (ParserConfigurationException pce) {
                                pce.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            // Reached when the feed URL is malformed.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // From here the handlers tag items as social and read their key from socialFeeds.
        reader.loadingSocial = true;
        for (int so = 0; so < socialFeeds.length; so++) {
            String sq = socialFeeds[so].key;
            this.publishProgress(new String[]{sq, "Social", "social"});
            // sourceIndex keeps the value the manufacturer loop left; only feedIndex identifies
            // the social feed.
            reader.feedIndex = so;
            try {
                URL su = new URL(socialFeeds[so].url);
                try {
                    reader.host = su.getAuthority();
                    //Facebook Atom Parser, or RSS Parser
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xmlReader = sp.getXMLReader();
                    try {
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException ignored) {
                        // Parser does not support disabling external entities
                    }
                    InputStream sin = su.openStream();
                    try {
                        if (sq.equals("facebook")) {
                            FacebookFeedHandler handler = new FacebookFeedHandler(reader);
                            xmlReader.setContentHandler(handler);
                            xmlReader.parse(new InputSource(sin));
                        } else {
                            RssFeedHandler handler = new RssFeedHandler(reader);
                            xmlReader.setContentHandler(handler);
                            xmlReader.parse(new InputSource(sin));
                        }
                    } finally {
                        sin.close();
                    }
                } catch (SAXException se) {
                    se.printStackTrace();
                } catch (ParserConfigurationException pce) {
                    pce.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Reset once every feed has been parsed.
        reader.loadingSocial = false;
        return true;
    }
}
