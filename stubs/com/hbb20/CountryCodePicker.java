/*
 * Stand-in for CountryCodePicker: a spinner of the countries that libphonenumber knows, starting
 * at the device's country; the selected one's calling code is what it gives.
 */
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A plain Spinner of names; the library's picker is its own view that opens a searchable dialog.
 */
public class CountryCodePicker extends Spinner {
    private final List<String> regions = new ArrayList<>();

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        TreeMap<String, String> byName = new TreeMap<>();
        for (String region : util.getSupportedRegions()) {
            byName.put(new Locale("", region).getDisplayCountry(), region);
        }
        List<String> labels = new ArrayList<>();
        for (String name : byName.keySet()) {
            String region = byName.get(name);
            regions.add(region);
            labels.add(name + " (+" + util.getCountryCodeForRegion(region) + ")");
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
        int home = regions.indexOf(Locale.getDefault().getCountry());
        setSelection(Math.max(home, 0));
    }

    public String getSelectedCountryCode() {
        String region = regions.get(getSelectedItemPosition());
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
    }
}
