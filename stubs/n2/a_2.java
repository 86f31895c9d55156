/*
 * Stand-in for the privacy dialog of an unidentified library that the code calls only in minified form
 * (SdkInitializer.showAgreementDialog). The app's own agreement dialog is LoginAgreementDialog; this one only keeps
 * its cancelable flag and is never drawn.
 */
package n2;

public class a_2 {
    boolean cancelable = true;

    public void g(boolean cancelable) { this.cancelable = cancelable; }
}
