/*
 * Registers a new quiz account. The signup button's click listener checks the form fields in a
 * fixed order and reports only the first failing check, either on the field or as a toast. When
 * every check passes, Api_Signup posts the form to the signup endpoint with Volley behind a
 * progress dialog. The reply's "success" value then decides between an error toast, opening the
 * login screen, or an existing-email message. HttpAsyncTask sends the same fields through
 * AsyncHttpClient but only reports a plain success or failure.
 */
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
import com.hbb20.CountryCodePicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup_Activity extends AppCompatActivity {
TextView signup_btn;
    EditText name,email_id,password,confirm_password,mobile_number,referral;
    CountryCodePicker countryCodePicker;
    FormValidation formValidation;
    /**
     * Referral code copied from its field on each button press; getParams sends this copy, which
     * is "" before the first press.
     */
    String  Referal="";
    /**
     * Looks up every view and installs both click listeners; no network work happens here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup_);
        getSupportActionBar().hide();
        name=findViewById(R.id.name);
        email_id=findViewById(R.id.email_id);
        formValidation=new FormValidation(this);
        password=findViewById(R.id.password);
        confirm_password=findViewById(R.id.confirm_password);
        referral=findViewById(R.id.referral);
        mobile_number=findViewById(R.id.et_phone);
        countryCodePicker=findViewById(R.id.ccp);
        // The phone field is linked to the picker only once the user taps the picker, and the link
        // is set again on every tap.
        countryCodePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countryCodePicker.registerCarrierNumberEditText(mobile_number);
                Log.e("countryCodePicker", countryCodePicker + "");
            }
        });

        signup_btn=findViewById(R.id.signup_btn);
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Referal=referral.getText() .toString();
                // The email format check runs only for non-empty text, so an empty email falls
                // through to the next branch and gets the empty-field message instead. Later
                // checks run only when every earlier one passed: a filled form with a 5-character
                // password and a 9-character phone shows only the phone error.
                if (!formValidation.isEmpty(email_id.getText() .toString()) && !formValidation.isemail(email_id.getText() .toString())) {
                    email_id.setError("Please enter the valid email address");
                    email_id.requestFocus();
                } else if (formValidation.isEmpty(email_id.getText() .toString())) {
                    email_id.setError("Empty! Please fill the text box");
                    email_id.requestFocus();

                } else if (formValidation.isEmpty(name.getText() .toString())) {
                        name.setError("Empty! Please fill the text box");
                    } else if (formValidation.isEmpty(password.getText() .toString())) {
                    Toast.makeText(Signup_Activity.this, "Empty! Please fill the text box", Toast.LENGTH_SHORT).show();
                    } else if (formValidation.isEmpty(confirm_password.getText() .toString())) {
                        Toast.makeText(Signup_Activity.this, "Empty! Please fill the text box", Toast.LENGTH_SHORT).show();

                    }
                  else if (mobile_number.getText().length() < 10){
                        // The check counts the characters typed, so any text of 10 or more
                        // characters passes here.
                        mobile_number.setError("Mobile no. length must have at least 10 digit");
                    }
                    else if (password.getText().length() < 6) {
                        Toast.makeText(Signup_Activity.this, "Password length must have at least 6 character", Toast.LENGTH_SHORT).show();
                    }
                    else if (confirm_password.getText().length() < 6) {
                        Toast.makeText(Signup_Activity.this, "Password length must have at least 6 character", Toast.LENGTH_SHORT).show();
                    }
                    else if (!password.getText().toString().equals(confirm_password.getText().toString())) {
                        Toast.makeText(Signup_Activity.this, "Confirm Password and Password do not match", Toast.LENGTH_SHORT).show();
                    }
                else{
                   // Reached only when all fields are filled, the phone has at least 10
                   // characters, and both passwords match with at least 6 characters.
                   Api_Signup();
                }

            }




        });


    }

    /**
     * Shows a progress dialog, builds a fresh request queue for this one call and posts the form.
     * Both callbacks close the dialog and stop that queue, so each press uses and releases its own
     * queue.
     */
    private void Api_Signup() {

        final ProgressDialog pd = new ProgressDialog(Signup_Activity.this);
        pd.setMessage("Loading..");
        pd.show();

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Volley delivers both callbacks on the main thread, so they may show toasts and start
        // activities directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://signup-service.example/app/api/test.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        requestQueue.stop();
                        try {
                            Log.e("param_see_All", response);
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("hghgresponse",response);

                            // "success" is read as a string. "0" means failure, "1" opens the
                            // login screen, and any other value is shown as an existing email. A
                            // missing key or a body that is not JSON counts as a failure.
                            if (jsonObject.getString("success").equals("0")) {
                                Toast.makeText(Signup_Activity.this, "Registration failed", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.getString("success").equals("1")) {
                                // The signup screen is not finished, so Back from the login screen
                                // returns to the filled form.
                                Intent i = new Intent(Signup_Activity.this, Login_Activity.class);
                                Toast.makeText(Signup_Activity.this, "Signup Successfully", Toast.LENGTH_SHORT).show();
                                startActivity(i);
                            } else {
                                Toast.makeText(Signup_Activity.this, "Email Id already exists", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("klldjfld", e.getMessage());
                            Toast.makeText(Signup_Activity.this, "Registration failed", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog closes for every error, with or without a response.
                        pd.dismiss();
                        requestQueue.stop();
                        Toast.makeText(Signup_Activity.this, "Registration failed", Toast.LENGTH_LONG).show();
                    }
                }) {
                // Volley calls this while building the form-encoded body, so the text fields are
                // read at send time. Only the referral comes from the copy made at the button
                // press.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mobile_number.getText().toString());
                    params.put("email", email_id.getText().toString());
                    // The confirm field is sent as the password; validation has already required
                    // it to equal the password field.
                    params.put("password", confirm_password.getText().toString());
                    params.put("name",name.getText().toString());
                    params.put("reffral",Referal );
                    Log.e("sjdkj",Referal );
                    // only the parameter names are logged, the password stays out of the log
                    Log.e("param_see_All",params.keySet()+"");


                    return params;
                }

            };
            // 5000 ms first timeout and one retry. With a multiplier of 1.0, Volley adds 5000 ×
            // 1.0 to the timeout, so the retry waits 10000 ms before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        requestQueue.add(stringRequest);
    }
    /**
     * Posts the same five fields with AsyncHttpClient, reading the password and referral straight
     * from their fields. The reply body is not parsed, so any 2xx status shows "Success" and any
     * other outcome shows "Failure".
     */
    public void HttpAsyncTask( ) {
        final ProgressDialog pd = new ProgressDialog(Signup_Activity.this);
        pd.setMessage("Loading..");
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mobile_number.getText().toString());
        requestParams.put("email", email_id.getText().toString());
        requestParams.put("password", password.getText().toString());
        requestParams.put("name", name.getText().toString());
        requestParams.put("reffral", referral.getText().toString());
        client.post(Signup_Activity.this, "https://signup-service.example/app/api/test.php"
                , requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                Toast.makeText(Signup_Activity.this, "Success", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pd.dismiss();
                Toast.makeText(Signup_Activity.this, "Failure", Toast.LENGTH_SHORT).show();
                Log.e("hhjvh", error.getMessage());
            }
        });
    }
}
