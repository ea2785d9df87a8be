package com.tormetia.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot password, step 1: checks that the mobile number is registered, then opens
 * Forget_Password for it.
 */
public class Mobile_Activity extends AppCompatActivity {
    EditText mobile_number;
    TextView submit;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_);
        getSupportActionBar().hide();
        mobile_number = findViewById(R.id.mobile_number);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobile_number.getText().length() < 10) {
                    mobile_number.setError("Mobile no. length must have at least 10 digit");
                    return;
                }
                Api_mobile(mobile_number.getText().toString());
            }
        });
    }

    private void Api_mobile(final String mobile) {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.show();
        RequestQueue rq = Volley.newRequestQueue(Mobile_Activity.this);
        StringRequest request = new StringRequest(Request.Method.POST, API_CLASS.Api_mobile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                rq.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("success").equals("0")) {
                        Toast.makeText(Mobile_Activity.this, "Mobile number is not registered", Toast.LENGTH_LONG).show();
                    } else {
                        Intent i = new Intent(Mobile_Activity.this, Forget_Password.class);
                        i.putExtra("mobile_number", mobile);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Mobile_Activity.this, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                rq.stop();
                Log.e("Api_mobile", String.valueOf(error.getMessage()));
                Toast.makeText(Mobile_Activity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("mobile", mobile);
                return param;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
}
