/*
 * Shows the invite screen. When the title bar's action fires, it moves on to recommended people:
 * at once if the layout reports that an invite was sent, otherwise only after the user confirms a
 * prompt. The screen is logged to analytics only when it is opened with the invite action.
 */
package net.talrolor.adnpassport;

import android.os.Bundle;

import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.InviteLayout;
import net.talrolor.passport.R;

public class InviteActivity extends BasePassportActivity implements ActionListener {
    private InviteLayout inviteLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        this.inviteLayout = (InviteLayout) findViewById(R.id.InviteLayout);

        ((ADNTitleBar) findViewById(R.id.InviteTitleBar)).setTitleBarListener(this);
        if("net.talrolor.adnpassport.invite".equals(getIntent().getAction())) {
            net.talrolor.adnpassport.auth.MixpanelInstance.logScreen("invite");
        }
    }

    @Override
    public final void onChanged() {
        if(this.inviteLayout.isInviteSent()) {
            startNextActivity(RecommendedPeopleActivity.class);
        } else {
            // The prompt's button opens RecommendedPeopleActivity, so the user can go on without
            // sending an invite.
            showPromptDialog(R.string.find_people_results_verification, R.string.invite_verification_button, RecommendedPeopleActivity.class);
        }
    }
}
