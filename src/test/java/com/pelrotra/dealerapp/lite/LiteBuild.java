package com.pelrotra.dealerapp.lite;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A lite build for tests (@Config(shadows = LiteBuild.class)): R.string.liteOrPro reads "lite", as when a user sets it
 * in res/values/strings.xml, and nothing else changes.
 */
@Implements(Resources.class)
public class LiteBuild extends ShadowResources {

	@RealObject
	Resources real;

	@Implementation
	protected String getString(int id) {
		return id == R.string.liteOrPro ? "lite" : reflector(Strings.class, real).getString(id);
	}

	@ForType(Resources.class)
	interface Strings {
		@Direct
		String getString(int id);
	}

	/**
	 * ResourceIdMap fills its drawable map once per process, for the build it runs in; tests of both builds share one
	 * process, so lite tests empty it before they start and when they are done (@After).
	 */
	static void forgetDrawables() throws Exception {
		Field map = ResourceIdMap.class.getDeclaredField("resourceIds");
		map.setAccessible(true);
		map.set(null, null);
	}
}
