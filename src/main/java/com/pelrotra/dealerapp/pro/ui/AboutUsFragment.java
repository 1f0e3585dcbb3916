/*
 * Shows the selected dealer's about-us screen. onCreateView inflates the layout only when a
 * container is given. onActivityCreated runs after that and fills the image and text views, which
 * it finds through the host activity. It then passes the image's bitmap to a BlurImageTask2 run in
 * the background. The image comes from an app-private file named after the selected dealer index,
 * so that file must exist before this fragment is shown.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

public class AboutUsFragment extends SherlockFragment {
    Context activityContext;

    public AboutUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container there is nothing to show, so no layout is inflated and null is
        // returned; passing false below leaves attaching the view to the fragment manager.
        if (container == null) {
            return null;
        }
        else {
            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.fragment_about_us, container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityContext = getActivity();

        DealerSettings dlr = DealerHelper.getSelectedDealer(getActivity());

        // Load the about-us image from the cached file and apply to image view
        ImageView abtUsImageView = (ImageView) getActivity().findViewById(R.id.dashBoardAboutUsImage);
        // Example: selected index 2 reads AboutUsImg2.png from the app's files directory, the same
        // file ActionBarTabs scales for its drawer logo. The same drawable feeds the view here and
        // getBitmap in the blur task.
        BitmapDrawable abtImage = (BitmapDrawable) BitmapDrawable.createFromPath(
                getActivity().getFileStreamPath("AboutUsImg"
                        + DealerHelper.getSelectedIndex(getActivity()) + ".png").toString());
        abtUsImageView.setImageDrawable(abtImage);

        // Use the dealer's about-us text
        TextView abtUsTextView = (TextView) getActivity().findViewById(R.id.dashBoardAboutUsText);
        abtUsTextView.setText(dlr.aboutText);

        // Process the image for the background in a background task
        new BlurImageTask2(this).execute(activityContext, 0, abtImage.getBitmap(), getString(R.string.about_us_background_image));
    }

}
