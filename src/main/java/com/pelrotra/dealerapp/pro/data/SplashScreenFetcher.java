/*
 * Requests splash-screen data from the app-center API and fills a SplashData object from the XML
 * reply. The parser walks every event, and for each recognised start tag it steps once and stores
 * the text found there as that field's value. Any failure is logged and leaves whatever fields
 * were read so far, so callers get a SplashData object, possibly with unset fields.
 */
package com.pelrotra.dealerapp.pro.data;

import android.content.Context;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.SplashData;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SplashScreenFetcher {
	public static SplashData fetchSplashScreen(Context context) {
		// The query is built from string resources, with pro as the only fixed value, giving
		// appcenter/api/splash_screen?api_key=…&app_type=pro&bundle_id=…&version=….
		String url = context.getString(R.string.appcenter) + "/api/splash_screen?"
				+ "api_key=" + context.getString(R.string.api_key)
				+ "&app_type=" + "pro" + "&bundle_id="
				+ context.getString(R.string.bundle_id) + "&version="
				+ context.getString(R.string.version);

		SplashData splashData = new SplashData();
		InputStream inputStream = null;

		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			parserFactory.setNamespaceAware(true);
			XmlPullParser parser = parserFactory.newPullParser();

			inputStream = (InputStream) new URL(url).getContent();

			InputStreamReader reader = new InputStreamReader(inputStream);
			parser.setInput(reader);

			int event = parser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					if (parser.getName().equalsIgnoreCase("updated_at")) {
						// Steps onto the element's content. An empty element moves straight to its
						// end tag, where getText is null, so the no_image marker is stored
						// instead.
						parser.next();
						if (parser.getText() != null) {
							String date = parser.getText();
							splashData.setUpdatedAt(date);
						} else {
							splashData.setUpdatedAt("no_image");
						}
					} else if (parser.getName().equalsIgnoreCase("backdrop")) {
						// The remaining fields store the text unchecked, so an empty element
						// leaves null in that field.
						parser.next();
						String backgroundUrl = parser.getText();
						splashData.setBackdropUrl(backgroundUrl);
					} else if (parser.getName().equalsIgnoreCase("small")) {
						parser.next();
						String smallImageUrl = parser.getText();
						splashData.setSmallImageUrl(smallImageUrl);
					} else if (parser.getName().equalsIgnoreCase("mid")) {
						parser.next();
						String midImageUrl = parser.getText();
						splashData.setMidImageUrl(midImageUrl);
					} else if (parser.getName().equalsIgnoreCase("high")) {
						parser.next();
						String highImageUrl = parser.getText();
						splashData.setHighImageUrl(highImageUrl);
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the response stream is released either way.
			AppUtils.closeQuietly(inputStream);
		}

		return splashData;
	}
}
