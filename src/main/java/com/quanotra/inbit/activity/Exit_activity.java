/*
 * Fetches this package's app list from the catalogue with Retrofit and gives it to a RecyclerView
 * adapter. The adapter is only set when the call answers 200 with a body and a non-null data list.
 * Any other response, or a failed call, is only logged, so the list stays empty. The base URL
 * comes from a system property, with a local fallback.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.Data.APIInterface;
import com.quanotra.inbit.Data.AppList;
import com.quanotra.inbit.R;
import com.quanotra.inbit.online_video.APIClient;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * More apps: the app list of this account from the catalogue, shown with RecyclerView_Adapter. A
 * tap opens the app's store page.
 */
public class Exit_activity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        recyclerView = findViewById(R.id.exit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(Exit_activity.this));

        // Reads the catalogue.url system property; when it is unset, the local address on port
        // 8321 is used.
        String baseUrl = System.getProperty("catalogue.url", "http://localhost:8321/");
        APIInterface apiInterface = APIClient.getClient(baseUrl).create(APIInterface.class);
        // The account is named by this app's package name.
        apiInterface.doGetAppList(getPackageName()).enqueue(new Callback<AppList>() {
            @Override
            public void onResponse(Call<AppList> call, Response<AppList> response) {
                // All three checks are needed: a 200 with no body, or a body without "data", would
                // otherwise hand null to the adapter.
                if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                    // The adapter is only created here, so the list shows nothing until a good
                    // response arrives.
                    recyclerView.setAdapter(new RecyclerView_Adapter(Exit_activity.this, response.body().getData()));
                } else {
                    Log.e("server", "onResponse: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<AppList> call, Throwable t) {
                // A network or parsing failure only writes to the log; the user sees an empty
                // list.
                Log.e("server", "onFailure: " + t);
            }
        });
    }
}
