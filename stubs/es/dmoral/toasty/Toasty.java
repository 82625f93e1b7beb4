/*
 * Stand-in for the es.dmoral.toasty library (not served by any registry here): only the members
 * the app calls. The app keeps the default look, so applying the configuration changes nothing.
 */
package es.dmoral.toasty;

public class Toasty {

    public static class Config {
        private static final Config INSTANCE = new Config();

        public static Config getInstance() {
            return INSTANCE;
        }

        /**
         * Does nothing here; Toasty's apply sets the style of later toasts.
         */
        public void apply() {
        }
    }
}
