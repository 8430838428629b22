/*
 * Finds and confirms the family's home location. HomeLocationPresenter drives the work: the
 * activity forwards its lifecycle to it, asks for a cached location on create, and starts locating
 * when the mark button or the reset link is tapped. The presenter answers through the
 * HomeLocationView callbacks, which toggle the scan animation, the located and unlocated icons,
 * and which controls are visible or enabled. Confirming calls saveLocation, and a successful post
 * returns the HomeLocationResult to the caller and closes the screen.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.presenter.HomeLocationPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.HomeLocationView;

public class HomeLocationActivity extends BaseActivity implements HomeLocationView {

    private HomeLocationPresenter presenter;

    private static final String TAG = HomeLocationActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 110;

    private ImageView scanView;
    private ImageView successView;

    private ImageView coordinateView;

    private TextView resetLocationView;

    private TextView locationText;

    private Button confirmButton;

    private Button markButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_location);

        presenter = new HomeLocationPresenter(this);

        // Views are bound before loadCachedLocation so that any view callback the presenter makes
        // finds them set.
        initViews();

        presenter.loadCachedLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.destroy();
    }

    @Override
    protected View buildActionBar(LayoutInflater inflater, ViewGroup viewGroup) {
        View actionBarView = inflater.inflate(R.layout.actionbar_title_layout, null);

        actionBarView.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeLocationActivity.this.finish();
            }
        });

        TextView titleText = (TextView) actionBarView.findViewById(R.id.action_title);

        titleText.setText("家庭位置");

        TextView rightBtn = (TextView) actionBarView.findViewById(R.id.right_icon);

        // INVISIBLE hides the right control while keeping its layout space.
        rightBtn.setVisibility(View.INVISIBLE);

        return actionBarView;
    }

    @Override
    public void onStartLocation() {
        // Starting a locate resets to the unlocated icon and runs the scan animation; the success
        // and failure callbacks stop it.
        showLocatedState(false);
        startLocationAnimation();
    }

    @Override
    public void onLocationSuccess(String location) {
        stopLocationAnimation();

        markButton.setVisibility(View.GONE);

        locationText.setVisibility(View.VISIBLE);
        resetLocationView.setVisibility(View.VISIBLE);
        // Re-enables the reset link and the confirm button, which the reset link's click disabled
        // while locating.
        resetLocationView.setEnabled(true);

        confirmButton.setEnabled(true);

        showLocatedState(true);
        locationText.setText(location);
    }

    @Override
    public void onLocationFailure(String error, String code) {
        showToast(error);

        stopLocationAnimation();

        // On failure the mark button comes back so the user can try again, and confirm stays
        // disabled because no location is shown.
        markButton.setVisibility(View.VISIBLE);

        locationText.setVisibility(View.GONE);
        resetLocationView.setVisibility(View.GONE);
        confirmButton.setEnabled(false);

        showLocatedState(false);
    }

    @Override
    public void onPostFamilyLocationSuccess(HomeLocationResult data) {
        Intent intent = new Intent();

        // The caller reads the result under "home_location" with RESULT_OK, and the screen then
        // finishes.
        intent.putExtra("home_location", data);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onPostFamilyLocationFailure(String error) {
        // A failed post only shows the message; the screen and the shown location stay, so confirm
        // can be tapped again.
        showToast(error);
    }

    private void startLocationAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.location_tip);
        // A linear interpolator makes the scan run at a constant rate, overriding any interpolator
        // set in the animation resource.
        animation.setInterpolator(new LinearInterpolator());
        scanView.startAnimation(animation);
    }

    private void stopLocationAnimation() {
        scanView.clearAnimation();
    }

    private void initViews() {
        resetLocationView = (TextView) findViewById(R.id.tv_reset_location);

        scanView = (ImageView) findViewById(R.id.loc_scan);
        successView = (ImageView) findViewById(R.id.loc_success);

        coordinateView = (ImageView) findViewById(R.id.loc_coordinate);

        locationText = (TextView) findViewById(R.id.tv_location);

        confirmButton = (Button) findViewById(R.id.btn_confirm);

        markButton = (Button) findViewById(R.id.btn_mark);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.saveLocation();
            }
        });

        markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.startLocation();
            }
        });

        String text = this.getString(R.string.reset_location);

        // The whole reset string becomes a single clickable span, from index 0 to its length.
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Draws the link in the reset colour with an underline.
                textPaint.setColor(HomeLocationActivity.this.getResources().getColor(R.color.location_reset_text_color));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                // Disables the link and the confirm button while a new location is found.
                // onLocationSuccess enables both again, while onLocationFailure hides the link and
                // leaves confirm disabled.
                view.setEnabled(false);
                confirmButton.setEnabled(false);

                presenter.startLocation();
            }
        };
        spannableString.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the colour flash shown when the span is pressed.
        resetLocationView.setHighlightColor(Color.TRANSPARENT);

        resetLocationView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it, the span's
        // onClick would never run.
        resetLocationView.setMovementMethod(LinkMovementMethod.getInstance());

        // Starts in the unlocated state, with the coordinate icon shown and the success icon
        // hidden.
        showLocatedState(false);
    }

    /**
     * INVISIBLE keeps both icons' space, so swapping them does not shift the layout.
     */
    private void showLocatedState(boolean located) {
        if (located) {
            coordinateView.setVisibility(View.INVISIBLE);
            successView.setVisibility(View.VISIBLE);
        } else {
            coordinateView.setVisibility(View.VISIBLE);
            successView.setVisibility(View.INVISIBLE);
        }
    }
}
