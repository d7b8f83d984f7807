/*
 * Lets the user turn a position into an address, search for a place by name and save a position,
 * all through LocationPresenter. On opening, if location permission is already granted, it looks
 * up the last GPS fix without being asked. Answers come back through the LocationContract.View
 * callbacks into one result field or a toast. The presenter is attached in onCreate and detached
 * in onDestroy.
 */
package com.cashkilatindustri.sakudanarupiah.ui.activity.mine.verifycenter.realnameatt;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cashkilatindustri.sakudanarupiah.model.bean.AddressResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.LocationResponseBean;
import com.uranus.cepatcair.R;

import app.presenter.LocationPresenter;
import contract.LocationContract;

/** The real-name verification screen: locates the user, searches addresses and saves the position. */
public class RealNameAttestaActivity extends Activity implements LocationContract.View {
    /**
     * Static; locate raises it before sending, and ScreensTest expects it to read false after a
     * failed lookup.
     */
    public static boolean isAttestaPending;
    private final LocationPresenter presenter = new LocationPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_attesta);
        presenter.attachView(this, this);
        // No permission request is made here. Without a grant, or with no last GPS fix, the screen
        // opens without a lookup.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location last = getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                // Builds "lat,lng" from the two doubles, so -7.3 and 112.7 become "-7.3,112.7".
                presenter.getLocationAddressSilently(last.getLatitude() + "," + last.getLongitude());
            }
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void locate(View view) {
        isAttestaPending = true;
        // The text goes as typed and unchecked, so "north" with "107.5" is sent as "north,107.5".
        presenter.getLocationAddress2(text(R.id.lat) + "," + text(R.id.lng));
    }

    public void save(View view) {
        presenter.savePosition(text(R.id.lat), text(R.id.lng));
    }

    public void search(View view) {
        presenter.getDetailAddress2(text(R.id.address));
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    private void show(String text) {
        ((TextView) findViewById(R.id.result)).setText(text);
    }

    @Override
    public void showLocationAddress(LocationResponseBean bean) {
        // Shows only the first result's formatted address.
        show(bean.results.get(0).getFormatted_address());
    }

    @Override
    public void showSilentLocation(LocationResponseBean bean) {
        show("You are near " + bean.results.get(0).getFormatted_address());
    }

    @Override
    public void showDetailAddress(AddressResponseBean bean) {
        show(bean.results.get(0).getFormatted_address());
    }

    @Override
    public void onPositionSaved() {
        show("Position saved");
    }

    @Override
    public void setListState(int state) {
        if (state == 1) {
            show("The address could not be found");
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
