/*
 * A login screen that checks the email and password fields and posts them to the login endpoint.
 * Links on the screen open the mobile-number screen (used to reset a password) and the sign-up
 * screen. A reply whose "data" field is anything other than "0" counts as success. On success, a
 * login flag, the returned "data" value and the email are saved to the "Login" preferences, and
 * the main screen opens. A "0" reply, a reply that cannot be parsed or a network error shows a
 * "Login Failed" toast. A progress dialog covers the request and is dismissed in both callbacks.
 */
package com.tormetia.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class Login_Activity extends AppCompatActivity {
    EditText login_mobile;
    EditText password;
    Button login_btn;
    TextView registor, forget;
    ProgressDialog pd;
    FormValidation formValidation;
    /**
     * Set to the server's "data" value after a successful login and saved under the same key.
     */
    String WEB_URL;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_);
        getSupportActionBar().hide();
        login_mobile = findViewById(R.id.login_mobile);
        password = findViewById(R.id.password);
        login_btn = findViewById(R.id.login_btn);
        formValidation = new FormValidation(this);
        forget = findViewById(R.id.forget);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login_Activity.this, Mobile_Activity.class);
                startActivity(intent);
            }
        });
        registor = findViewById(R.id.registor);
        registor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login_Activity.this, Signup_Activity.class);
                startActivity(i);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The format check runs first, but only for non-empty text; for example, "abc"
                // gets the invalid-email error and "" falls through to the empty-field error.
                if (!formValidation.isEmpty(login_mobile.getText().toString()) && !formValidation.isemail(login_mobile.getText().toString())) {
                    login_mobile.setError("Please enter the valid email address");
                    login_mobile.requestFocus();
                } else if (formValidation.isEmpty(login_mobile.getText().toString())) {
                    login_mobile.setError("Empty! Please fill the text box");
                    login_mobile.requestFocus();
                } else if (password.getText().toString().equals("")) {
                    password.setError("Please enter the password");
                } else {
                    Api_Login();
                }
            }
        });
    }

    private void Api_Login() {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.show();
        // A fresh queue for each attempt, stopped in whichever callback runs.
        RequestQueue rq = Volley.newRequestQueue(Login_Activity.this);
        StringRequest request = new StringRequest(Request.Method.POST, API_CLASS.LOGIN_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                rq.stop();
                try {
                    Log.e("edeu56fdfer", response);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("hghgresponse", response);
                    // A missing "data" key makes getString throw, which ends in the catch and
                    // shows the same failure toast.
                    if (jsonObject.getString("data").equals("0")) {
                        Toast.makeText(Login_Activity.this, "Login Failed", Toast.LENGTH_LONG).show();
                    } else {
                        WEB_URL = jsonObject.getString("data");
                        Intent i = new Intent(Login_Activity.this, MainActivity.class);
                        // The "Login" file gets three keys: login_app set to "true", WEB_URL, and
                        // the email. apply() writes them in the background.
                        sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        editor.putString("login_app", "true");
                        editor.putString("WEB_URL", WEB_URL);
                        editor.putString("email", login_mobile.getText().toString());
                        editor.apply();
                        // The login screen is not finished, so back navigation can return to it.
                        startActivity(i);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Login_Activity.this, "Login Failed", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                rq.stop();
                Log.e("jhgugrhur", String.valueOf(error.getMessage()));
                Toast.makeText(Login_Activity.this, "Login Failed", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // The login_mobile field's text goes under the "email" key.
                param.put("email", login_mobile.getText().toString());
                param.put("password", password.getText().toString());
                return param;
            }

        };

        // The timeout is 0 ms; the retry count and backoff multiplier keep Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);

    }
}
