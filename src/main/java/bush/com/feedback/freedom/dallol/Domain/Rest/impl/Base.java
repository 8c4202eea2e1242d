/*
 * Accessor contract for the three shared request values: API key, user hash and action.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest.impl;

public interface Base {
     String getApiKey();

     void setApiKey(String apiKey);

     String getUserHash();

     void setUserHash(String userHash);

     String getAction();

     void setAction(String action);

}
