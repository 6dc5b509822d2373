package obvevan.kalendar.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import common.AppUtils;

/**
 * Screen that sends the user to the store page of the pro edition.
 */
public class BuyProActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_pro);

        AppUtils.prepareScreen(this);

        Button btnBeli = findViewById(R.id.bGotoBuyAppPro);
        btnBeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketPage();
            }
        });
    }

    /**
     * Both the market-scheme link and the web link are passed; AppUtils.openStoreLink decides
     * which one opens.
     */
    private void openMarketPage() {
        String linkAcc = "market://details?id=obvevan.kalendar.calendar_pro";
        String linkWeb = "https://play.google.com/store/apps/details?id=obvevan.kalendar.calendar_pro";
        AppUtils.openStoreLink(this, linkAcc, linkWeb);
    }
}
