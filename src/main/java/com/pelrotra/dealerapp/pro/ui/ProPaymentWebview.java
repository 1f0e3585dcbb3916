/*
 * Shows a payment receipt whose address is the chat item's url, loaded in a WebView with
 * JavaScript and DOM storage enabled, and shows the formatted total from the item's total field. The
 * pay button opens the card form through OpenCardFormListener, and the call button goes to
 * PhoneCheckListener, which can use getServicePhone. Back first steps through the page history,
 * and the WebView's state is saved and restored with the activity.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.util.ArrayList;

public class ProPaymentWebview extends SherlockActivity
{
    ChatItem chatItem;    
    Button payButton;
    Button callButton;
    TextView totalText;
    
    WebView webView;
    
    Context context;
    
    // phone of the service department, or the dealer's phone if there is none
    static String getServicePhone(ProPaymentWebview webview)
    {
        // Returns the first department whose type is "service", matched without regard to case. If
        // none exists, the selected dealer's phone is used.
        for (Department department : (ArrayList<Department>) DepartmentStore.loadDepartments(webview.context))
        {
            if (department.type.equalsIgnoreCase("service"))
            {
                return department.phone;
            }
        }
        
        return DealerHelper.getSelectedDealer(webview.context).mainPhone;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.pro_payment_webview);
        AnalyticsHelper.trackScreen(this, "VSM Payment Reciept");
        
        // bind webview
        webView = (WebView)findViewById(R.id.proPaymentWebview);
        
        // buttons
        payButton = (Button)findViewById(R.id.proPaymentWebviewPayBtn);
        payButton.setOnClickListener(new OpenCardFormListener(this));        
        callButton = (Button)findViewById(R.id.proPaymentWebviewCallBtn);
        callButton.setOnClickListener(new PhoneCheckListener(this));
        
        // reference to total text
        totalText = (TextView)findViewById(R.id.proPaymentWebviewTotal);        
        
        ActionBarHelper.initActionBar(this, false, null);
        
        // get intent
        Intent intent = getIntent();
        chatItem = (ChatItem)intent.getParcelableExtra("chat_item");

        context = this;
        
        if (savedInstanceState != null)
        {
            // Restores the saved WebView history; the load below is then skipped.
            webView.restoreState(savedInstanceState);
        }
        
        String itemSubject = chatItem.url;
         
        // The match is a plain substring test, so an address such as ".../invoice.pdf?id=7" also
        // matches; such documents are loaded through an embedded viewer address that takes the
        // original as its url parameter.
        if (itemSubject.contains(".pdf"))
        {
            itemSubject = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(itemSubject);            
        }
        
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        
        if (webView.copyBackForwardList().getSize() == 0)
        {
            webView.loadUrl(itemSubject);
        }
        webView.requestFocus(View.FOCUS_DOWN);
        
        webView.setOnTouchListener(new WebviewTouchListener(this));
        
        super.onCreate(savedInstanceState);
        
        // chatItem.total holds the price, which is formatted the same way the card form shows it in
        // its confirmation.
        String labelTotal = AppUtils.formatPrice(context, chatItem.total);
        totalText.setText(labelTotal);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back goes through the WebView's history first; only when no page is left to go back
            // to does the activity handle it.
            if (webView.canGoBack())
            {
                webView.goBack();
                return true;
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // The WebView state is written into the same bundle that onCreate passes to restoreState.
        webView.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }
}
