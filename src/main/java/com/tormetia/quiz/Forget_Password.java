/*
 * A screen that sets a new password for the mobile number it receives in its starting intent. A
 * tap on the button checks both password fields in a fixed order and shows one toast for the first
 * problem it finds. Only when every check passes does it post the password and number to the
 * forgot-password endpoint, showing a progress dialog meanwhile. A success reply opens the login
 * screen; a failure reply, a reply that cannot be parsed or a network error shows an error toast.
 * The dialog is shared between the request method and its callbacks, which dismiss it.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Forget_Password extends AppCompatActivity {
    EditText password, confirm_password;
    TextView change_password;
    FormValidation formValidation;
    String mobile;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget__password);
        getSupportActionBar().hide();
        // getStringExtra returns null when the starting intent has no "mobile_number" extra.
        mobile = getIntent().getStringExtra("mobile_number");
        formValidation = new FormValidation(Forget_Password.this);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        change_password = findViewById(R.id.change_password);
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is checked for emptiness, then for length, and the match is checked
                // last; for example, "abc" in the first field gets the six-character message.
                if (formValidation.isEmpty(password.getText().toString())) {
                    Toast.makeText(Forget_Password.this, "Password can not be empty", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!formValidation.isEmpty(password.getText().toString()) && password.length() < 6) {
                    Toast.makeText(Forget_Password.this, "Password length must have at least 6 character", Toast.LENGTH_SHORT).show();
                    return;
                } else if (formValidation.isEmpty(confirm_password.getText().toString())) {
                    Toast.makeText(Forget_Password.this, "Password can not be empty", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!formValidation.isEmpty(confirm_password.getText().toString()) && confirm_password.length() < 6) {
                    Toast.makeText(Forget_Password.this, "Password length must have at least 6 character", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.getText().toString().equals(confirm_password.getText().toString())) {
                    Toast.makeText(Forget_Password.this, "Confirm Password and Password do not match", Toast.LENGTH_SHORT).show();
                    return;
                }
                Api_update_password(mobile);
            }
        });
    }

    private void Api_update_password(final String mobile) {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.show();
        // Each submit builds its own queue, which both callbacks stop once the single request
        // finishes.
        RequestQueue rq = Volley.newRequestQueue(Forget_Password.this);
        StringRequest request = new StringRequest(Request.Method.POST, API_CLASS.FORGOT_PASSWORD_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                rq.stop();
                try {
                    Log.e("edeu56fdfer", response);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("hghgresponse", response);
                    // A "success" value of "0" means failure; a reply without that key makes
                    // getString throw, which lands in the catch below.
                    if (jsonObject.getString("success").equals("0")) {
                        Toast.makeText(Forget_Password.this, "Error", Toast.LENGTH_LONG).show();
                    } else {
                        Intent i = new Intent(Forget_Password.this, Login_Activity.class);
                        Toast.makeText(Forget_Password.this, "Password Updated Successfully", Toast.LENGTH_LONG).show();
                        // This screen is not finished, so it stays on the back stack below the
                        // login screen.
                        startActivity(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Forget_Password.this, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                rq.stop();
                Log.e("jhgugrhur", String.valueOf(error.getMessage()));
                Toast.makeText(Forget_Password.this, "Error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // The confirm field is sent; validation has already made it equal to the password
                // field.
                param.put("password", confirm_password.getText().toString());
                param.put("mobile", mobile);
                return param;
            }

        };

        // The first argument is the initial timeout in milliseconds; the retry count and backoff
        // keep Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);

    }
}
