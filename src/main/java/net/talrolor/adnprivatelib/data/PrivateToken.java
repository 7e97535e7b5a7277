/*
 * Extends the library's Token with an invite link and a nested subscription record holding a name,
 * a plan choice and a provider.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.Token;

public class PrivateToken extends Token {
    private Subscription subscription;
    private String inviteLink;

    public String getInviteLink() {return inviteLink;}

    public static class Subscription {
        /**
         * Because the constructor is protected, only this package and subclasses can create a
         * Subscription directly.
         */
        protected Subscription() {}

        public String getName() {return name;}
        public String getPlanChoice() {return planChoice;}
        public String getProvider() {return provider;}

        private String name;
        private String planChoice;
        private String provider;
    }
}
