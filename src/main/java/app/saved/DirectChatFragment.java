/*
 * Inflates a form with a country-code picker, a phone field and a message field, and wires its two
 * send buttons to WhatsAppSendClickListener. Action 0 targets the com.whatsapp package and action
 * 1 targets com.whatsapp.w4b. Both listeners read the public fields below back at click time, so
 * the fields must be assigned before either button can fire.
 */
package app.saved;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.lantabex.statussaver.R;

import app.fragment.BaseFragment;

public class DirectChatFragment extends BaseFragment {

    /**
     * Public so WhatsAppSendClickListener can read the typed number and message; assigned only in
     * onCreateView.
     */
    public EditText phoneInput, messageInput;
    public CountryCodePicker countryCodePicker;
    public Button sendPersonalButton, sendBusinessButton;

    @Override
    public final View onCreateView(LayoutInflater inflater,ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_direct_chat, container, false);

        countryCodePicker = view.findViewById(R.id.countryCodePicker);
        phoneInput = view.findViewById(R.id.phoneInput);
        messageInput = view.findViewById(R.id.messageInput);
        sendPersonalButton = view.findViewById(R.id.sendPersonalButton);
        sendBusinessButton = view.findViewById(R.id.sendBusinessButton);

        sendPersonalButton.setOnClickListener(new WhatsAppSendClickListener(this, 0));
        sendBusinessButton.setOnClickListener(new WhatsAppSendClickListener(this, 1));

        return view;
    }
}
