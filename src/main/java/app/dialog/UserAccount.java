/*
 * Copies one account JSON object into string fields and keeps a fixed table from brand id strings
 * to brand names. Every field starts as an empty string, and an empty object leaves them all that
 * way. The named keys are read one after another inside a single try. A missing key therefore
 * reports the JSONException and keeps the fields set before it, while the rest stay empty.
 */
package app.dialog;

import app.logging.ErrorLogger;

import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class UserAccount {
    /**
     * A read-only map rebuilt for each instance; keys are compared as exact text, so "09" would
     * not find "9".
     */
    public final Map<String, String> brands;
    public String givenName;
    public String surname;
    public String email;
    public String tenantIdnr;
    public String authToken;
    public String brandIdnr;
    public String idnr;

    public UserAccount(JSONObject account) throws JSONException {
        this.brands = MapsKt.mapOf(new Pair[]{new Pair("1", "moviestore.example"), new Pair("4", "moviestore.example"), new Pair("9", "Alpha Movies"), new Pair("10", "moviestore.example"), new Pair("11", "moviestore.example"), new Pair("13", "moviestore.example"), new Pair("14", "moviestore.example"), new Pair("12", "moviestore.example"), new Pair("15", "moviestore.example"), new Pair("16", "actionshop.example"), new Pair("17", "stageclips.example"), new Pair("18", "clipportal.example"), new Pair("19", "brandhub.example"), new Pair("20", "Telco A"), new Pair("21", "Beta Cinema"), new Pair("22", "Gamma Flicks"), new Pair("23", "Telco A Cinema"), new Pair("24", "Delta Rentals"), new Pair("27", "Epsilon Flix")});
        this.givenName = "";
        this.surname = "";
        this.email = "";
        this.tenantIdnr = "";
        this.authToken = "";
        this.brandIdnr = "";
        this.idnr = "";
        if (account.length() > 0) {
            if (account.has("username")) {
                String username = account.getString("username");
            }
            if (account.has("activeState")) {
                boolean activeState = account.getBoolean("activeState");
            }
            if (account.has("alkChromecast")) {
                String alkChromecast = account.getString("alkChromecast");
            }

            try {
                // Example: an object without "email" sets givenName and surname, leaves email,
                // authToken, idnr, tenantIdnr and brandIdnr empty, and reports the error instead
                // of throwing.
                String givenName = account.getString("givenname");
                this.givenName = givenName;
                String surname = account.getString("surname");
                this.surname = surname;
                String email = account.getString("email");
                this.email = email;
                String authToken = account.getString("authToken");
                this.authToken = authToken;
                String idnr = account.getString("idnr");
                this.idnr = idnr;
                String tenantIdnr = account.getString("tenantIdnr");
                this.tenantIdnr = tenantIdnr;
                String brandIdnr = account.getString("brandIdnr");
                // Looked up only to report brand ids that are not in the table
                try {
                    // An unknown id such as "99" is reported here and still stored in brandIdnr
                    // below.
                    String brandName = MapsKt.getValue(brands, brandIdnr);
                } catch (NoSuchElementException e) {
                    ErrorLogger.report(e);
                }
                this.brandIdnr = brandIdnr;
            } catch (JSONException e) {
                ErrorLogger.report(e);
            }
        }
    }
}
