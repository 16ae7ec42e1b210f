/*
 * Collects a recipient name, phone number and address for the record named by the "lid" intent
 * extra and submits them to the server. The confirm button checks the three fields on the UI
 * thread. An AsyncTask then posts them through GetDataImpl together with the current user id. The
 * server's message is toasted, and the screen closes only when the result reports success. The
 * image view works as a close button.
 */
package com.bt17.gamebox.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

public class AddressActivity extends Activity {

    private Context context;
    private String lid;
    private EditText address_et_name,address_et_phonenumber,address_et_adress;
    private ImageView address_iv;
    private Button address_btn_sure;
    private String name,tel,address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        context=this;
        // lid is read once here and reused by every submission; if the extra is absent it stays
        // null and is sent that way.
        lid=getIntent().getStringExtra("lid");
        address_et_name=findViewById(R.id.address_et_name);
        address_et_phonenumber=findViewById(R.id.address_et_phonenumber);
        address_et_adress=findViewById(R.id.address_et_adress);
        address_iv=findViewById(R.id.address_iv);
        address_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        address_btn_sure=findViewById(R.id.address_btn_sure);
        address_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The inputs are copied into fields because the background task reads them later,
               // after this handler has returned.
               name= address_et_name.getText().toString();
               tel=address_et_phonenumber.getText().toString();
               address=address_et_adress.getText().toString();

               // All three fields must be non-empty; a single blank field skips the checks below
               // and shows the empty-input toast.
               if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(tel)&&!TextUtils.isEmpty(address)){
                   // Only digits are allowed, so "138 0000 0000" is rejected here because of its
                   // spaces, before the length check runs.
                   if(!tel.matches("[0-9]+")) {
                       Util.toast(context,"手机号只能为数字！");
                       return;
                   }
                   // Once the input is known to be all digits, exactly 11 are required; a 10-digit
                   // entry is rejected and nothing is sent.
                   if(tel.length()!=11) {
                       Util.toast(context,"手机号只能为11位！");
                       return;
                   }
                   new AsyncTask<Void, Void, ABCResult>() {

                       @Override
                       protected ABCResult doInBackground(Void... voids) {
                           // This runs off the UI thread, so the network request does not block
                           // the screen.
                           return GetDataImpl.getInstance(context).putAddressUrl(MyApplication.getUserid(),lid,name,tel,address);
                       }

                       @Override
                       protected void onPostExecute(ABCResult result) {
                           super.onPostExecute(result);
                           // The server's message is shown for both outcomes, but only success
                           // closes the activity, so after a failure the user can correct the
                           // fields and resend.
                           Util.toast(context,result.getB());
                           if(result.isSuccess()){
                               finish();
                           }
                       }
                   }.execute();

               }else {
                   Util.toast(context,"填写的信息不能为空！");
               }

            }
        });

    }
}
