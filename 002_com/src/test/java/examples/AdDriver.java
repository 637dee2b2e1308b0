package examples;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evteria.gif.GifImageView;
import com.evteria.sundry.UpdateInquiryNotifier;
import com.evteria.view.AdView;
import com.evteria.view.SlideAdView;
import com.evteria.view.ZhidianManager;
import com.sylelin.util.CommonUtils;

/**
 * A short driver of the bundled ad SDK (start it with bash start.sh examples.AdDriver): the banner
 * placed as the promo screen places it, buttons for its points and walls, a GifImageView playing a
 * small GIF made for it, and a SlideAdView.
 */
public class AdDriver extends Activity implements UpdateInquiryNotifier {
    AdView banner;
    TextView result;
    GifImageView gif;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ZhidianManager.init("driver");
        banner = new AdView(this);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                CommonUtils.toPx(this, 55)));
        result = new TextView(this);
        layout.addView(result);
        // The first two buttons show the value returned at once. The "later" buttons pass this
        // activity as the notifier, so onInquiryResult and onCostResult fill the same label.
        layout.addView(button("Points", v -> result.setText("Points: " + AdView.inquiryInquiry(this))));
        layout.addView(button("Spend 30", v -> result.setText("Spent: " + AdView.costInquiry(30, this))));
        layout.addView(button("Points later", v -> banner.getInquiryInquiry(this, this)));
        layout.addView(button("Spend 30 later", v -> banner.costInquiryInquiry(this, 30, this)));
        layout.addView(button("Points wall", v -> banner.startWapView()));
        layout.addView(button("Recommend wall", v -> banner.startrecommendWall(this)));
        layout.addView(button("Own wall", v -> banner.startYourselfWall(this)));
        LinearLayout row = new LinearLayout(this);
        gif = new GifImageView(this);
        // The name is resolved against this class's package on the class path, not against Android
        // resources.
        gif.setSource(CommonUtils.readAll(getClass().getResourceAsStream("spin.gif")));
        // LayoutParams sizes are in pixels. These 64s are passed unconverted, unlike the banner's
        // height, which goes through toPx.
        row.addView(gif, new LinearLayout.LayoutParams(64, 64));
        row.addView(new SlideAdView(this), new LinearLayout.LayoutParams(64, 64));
        layout.addView(row);
        setContentView(layout);
    }

    Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void onInquiryResult(int integral) {
        result.setText("Points: " + integral);
    }

    public void onCostResult(boolean success) {
        result.setText("Spent: " + success);
    }
}
