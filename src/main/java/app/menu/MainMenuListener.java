/*
 * Dispatches main menu clicks by action code. Code 0 shows a custom access dialog whose OK button
 * closes it, and 1 builds a rate prompt that hands its buttons to DialogButtonListener and
 * DialogDismissListener. Code 2 shares the app, and 3 opens a document link in a viewer. Code 4
 * shows a version dialog, and any other code finishes the activity and exits the process. Codes 0
 * and 4 set up their AppDialog the same way.
 */
package app.menu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.R;

import app.dialog.AppDialog;
import app.dialog.DialogController;
import app.dialog.builder.DialogBuilder;

public final class MainMenuListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public MainMenuListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                View inflate2 = View.inflate(mainActivity, R.layout._puma_view_access, null);
                View view2 = inflate2.findViewById(R.id.access_ok);
                AppDialog create2 = new DialogBuilder(mainActivity).create();

                DialogController controller = create2.controller;
                // The inflated view goes straight onto the controller, and the layout resource id
                // is zeroed so the view is used instead of a resource.
                controller.view = inflate2;
                controller.viewLayoutResId = 0;
                controller.viewSpacingSpecified = false;
                // A transparent window background leaves only the inflated layout visible.
                create2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                create2.setCancelable(true);
                create2.show();
                // The OK button closes this same dialog through ViewDismissListener action 0.
                view2.setOnClickListener(new ViewDismissListener(create2, 0));
                return;

            case 1:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mainActivity);
                builder2.setTitle("Rate This App");
                builder2.setMessage("If you liked " + mainActivity.getResources().getString(R.string.app_name) + " app, would you mind taking a moment to rate it? It won't take more than a minute.\nThanks for your support!");
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                // These values are raw pixels, not density-scaled units.
                linearLayout.setPadding(50, 50, 50, 50);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(mainActivity);
                imageView.setImageResource(R.drawable.ic_rating_large);
                // The image fills the width and is a fixed 100 pixels tall.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
                linearLayout.addView(imageView);
                builder2.setView(linearLayout);
                // DialogButtonListener action 1 opens the store page, falling back to the web
                // page.
                builder2.setPositiveButton("Rate", new DialogButtonListener(1, mainActivity));
                // The No button only dismisses the dialog.
                builder2.setNegativeButton("No", new DialogDismissListener(1));
                builder2.show();
                return;

            case 2:
                mainActivity.shareApp();
                return;

            case 3:
                try {
                    // When no installed app can open the link, the exception is printed and the
                    // user sees nothing.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return;
            case 4:
                View inflate3 = View.inflate(mainActivity, R.layout._puma_view_version, null);
                // No button listener is attached here, so this dialog closes only through
                // cancellation.
                AppDialog create3 = new DialogBuilder(mainActivity).create();

                DialogController controller2 = create3.controller;
                controller2.view = inflate3;
                controller2.viewLayoutResId = 0;
                controller2.viewSpacingSpecified = false;
                create3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                create3.setCancelable(true);
                create3.show();
                return;

            // Any code above 4, for example 5, exits the app.
            default:
                mainActivity.finish();
                System.exit(0);
                return;
        }
    }
}
