/*
 * Hosts the test: sets the layout, loads a banner ad and places the first test fragment in
 * frameLayoutContent, passing that id so each later fragment replaces itself there.
 */
package jallerel.appthecubepersonalitytest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TheCubePerconalityTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube_perconality_test);

        MobileAds.initialize(this, getString(R.string.id_admob));
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        DriverTheCubePerconalityTest driver = (DriverTheCubePerconalityTest) getApplication();
        // Runs on every onCreate, so the fragment rebuilt here shows whatever screen the driver
        // state currently selects.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutContent,QuestionTestCubeFragment.newInstance(R.id.frameLayoutContent)).commit();
    }
}
