/*
 * Drives both screens under Robolectric against StubServer, listening on BASE_URL's port. Each
 * test opens a screen, types into fields, clicks buttons, then polls the main looper until the
 * expected text, flag or toast appears. StubServer's loan and position lists are static and grow
 * across tests, so assertions look at the last entry or compare sizes rather than fixed counts.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cashkilatindustri.sakudanarupiah.UserSession;
import com.cashkilatindustri.sakudanarupiah.ui.activity.loan.DialogActivity;
import com.cashkilatindustri.sakudanarupiah.ui.activity.mine.verifycenter.realnameatt.RealNameAttestaActivity;
import com.cashkilatindustri.sakudanarupiah.ui.base.AppConstants;
import com.uranus.cepatcair.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Activity activity;

    @BeforeClass
    public static void startStubServer() throws Exception {
        // Started once for the whole class; the geocoding and object storage addresses share this
        // port.
        StubServer.start(URI.create(AppConstants.BASE_URL).getPort());
    }

    private void open(Class<? extends Activity> screen) {
        // setup runs create, start and resume, so requests sent from onCreate are already under
        // way.
        activity = Robolectric.buildActivity(screen).setup().get();
    }

    private void await(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 seconds. Each round first runs the callbacks posted
        // to the main thread, then checks the condition.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen got no answer");
    }

    private void awaitText(int id, String text) throws Exception {
        await(() -> text(id).equals(text));
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int field, String text, int button) {
        type(field, text);
        activity.findViewById(button).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String file(String content) throws Exception {
        // The file's content is the given text, so stored can later compare the uploaded copy with
        // it.
        return Files.writeString(Files.createTempFile("loan", ".jpg"), content).toString();
    }

    private static String stored(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes());
    }

    private void submit(String photo, String sign1, String sign2, String sign3) throws Exception {
        type(R.id.photo, photo);
        type(R.id.sign1, sign1);
        type(R.id.sign2, sign2);
        click(R.id.sign3, sign3, R.id.submit);
        // Returns once the loan screen's submission flag reads false again.
        await(() -> !DialogActivity.isDialogShowing);
    }

    @Test
    public void moneyRateIsShownAndKeptForTheLoan() throws Exception {
        open(DialogActivity.class);
        // StubServer rates 1000 as 1000 × 0.001 × 14 = 14.0, and concatenating a double prints
        // "14.0".
        awaitText(R.id.rate, "Rate for 1000: 14.0");
        assertEquals(1, UserSession.loanType);
        assertEquals(14, UserSession.loanPeriod);
    }

    @Test
    public void photoAloneIsUploadedAndSubmittedUnlessItsUploadFails() throws Exception {
        open(DialogActivity.class);
        submit(file("photo"), "", "", "");
        assertEquals("Loan submitted", text(R.id.result));
        JSONObject loan = StubServer.loans.get(StubServer.loans.size() - 1);
        assertEquals("photo", stored(loan.getString("photoUrl")));
        // With all three signatures blank, the screen sends nulls, so the saved loan has no
        // signUrl1.
        assertNull(loan.get("signUrl1"));

        int submitted = StubServer.loans.size();
        // This photo path does not exist; the test expects the failure toast and no new loan on
        // the server.
        submit("/no/such/photo.jpg", "", "", "");
        assertEquals(activity.getString(R.string.attesta_submit_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(submitted, StubServer.loans.size());
    }

    @Test
    public void signedLoanCarriesEachUrlInItsFieldAndShowsInDetail() throws Exception {
        open(DialogActivity.class);
        type(R.id.audio, file("voice"));
        // sign2 is blank while the others are not, so it travels as "" rather than null and comes
        // back as "" in the detail.
        submit(file("face"), file("sign one"), "", file("sign three"));
        // StubServer numbers loans from 1 in submission order, so the list size is the id of the
        // loan just submitted.
        click(R.id.applyId, String.valueOf(StubServer.loans.size()), R.id.detail);
        await(() -> text(R.id.result).contains("photoUrl"));
        JSONObject loan = JSON.parseObject(text(R.id.result));
        assertEquals("face", stored(loan.getString("photoUrl")));
        assertEquals("sign one", stored(loan.getString("signUrl1")));
        assertEquals("", loan.getString("signUrl2"));
        assertEquals("sign three", stored(loan.getString("signUrl3")));
        assertEquals("voice", stored(loan.getString("audioUrl")));

        click(R.id.applyId, "999", R.id.detail);
        // Expects the backend's refusal message for an unknown id as the toast.
        await(() -> "No loan with id 999".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loanListShowsOneLoanALineOrItsFailure() throws Exception {
        open(DialogActivity.class);
        submit(file("photo"), "", "", "");
        click(R.id.page, "1", R.id.list);
        // Page 1 starts with the first loan ever submitted, with the 14-day period from the rate.
        await(() -> text(R.id.result).startsWith("Loan 1, 14 days\n"));

        click(R.id.page, "0", R.id.list);
        // Page 0 is refused, so the list callback gets state 1.
        awaitText(R.id.result, "The loan list could not be loaded");
    }

    @Test
    public void locateShowsTheNearestPlaceOrItsFailure() throws Exception {
        open(RealNameAttestaActivity.class);
        type(R.id.lng, "107.5");
        // -6.9 and 107.5 are 0.12 from Bandung (-6.9175, 107.6191) but 0.95 from Jakarta, so
        // Bandung is the nearest place.
        click(R.id.lat, "-6.9", R.id.locate);
        assertTrue(RealNameAttestaActivity.isAttestaPending);
        awaitText(R.id.result, "Bandung, Indonesia");

        // "north" is not a number, so the lookup fails; the test expects the state-1 text, the
        // failure toast and the flag cleared.
        click(R.id.lat, "north", R.id.locate);
        awaitText(R.id.result, "The address could not be found");
        assertEquals(activity.getString(R.string.attesta_submit_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(RealNameAttestaActivity.isAttestaPending);
    }

    @Test
    public void openingLocatesTheLastKnownPositionSilently() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Permission and a last GPS fix must exist before the screen opens, because onCreate reads
        // them. -7.3 and 112.7 lie nearest Surabaya.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(-7.3);
        last.setLongitude(112.7);
        shadowOf(application.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        open(RealNameAttestaActivity.class);
        awaitText(R.id.result, "You are near Surabaya, Indonesia");
    }

    @Test
    public void searchShowsTheMatchingAddressOrNoneWithinTheCountry() throws Exception {
        open(RealNameAttestaActivity.class);
        // The match ignores case, so "jakarta" finds "Jakarta, Indonesia".
        click(R.id.address, "jakarta", R.id.search);
        awaitText(R.id.result, "Jakarta, Indonesia");

        click(R.id.address, "Kuala Lumpur", R.id.search);
        // StubServer knows Kuala Lumpur only under country "my", so a search limited to another
        // country finds nothing and the search-failure toast is expected.
        await(() -> activity.getString(R.string.searchaddress_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedPositionIsTheOneTheBackendKeeps() throws Exception {
        open(RealNameAttestaActivity.class);
        type(R.id.lat, "-6.2");
        click(R.id.lng, "106.8", R.id.save);
        awaitText(R.id.result, "Position saved");
        JSONObject saved = StubServer.positions.get(StubServer.positions.size() - 1);
        // The position is compared as the exact strings typed.
        assertEquals("-6.2", saved.getString("lat"));
        assertEquals("106.8", saved.getString("lng"));
    }
}
