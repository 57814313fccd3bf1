package com.lanvebex.PPRNPEWS.sso;

import com.lanvebex.PPRNBbase.cookies.AdapterCookie;
import com.lanvebex.PPRNBbase.cookies.CookiesManagerFactory;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.plmsecssobase.SSOCredential;
import com.lanvebex.plmsecssojclient.SecuritySSOJClientFactory;
import com.lanvebex.plmsecssojclient.plmsecssojclientinterfaces.SecuritySSOIJClient;

import java.util.Hashtable;

/**
 * Class to manage SSO prerequisite.
 */
public class PrereqOnSSO
{

    /**
     * Default constructor.
     * 
     */
    public PrereqOnSSO()
    {
    }

    /**
     * Returns the XML representation of the SSO credential for an application.
     * 
     * @param trace       the trace object
     * @param session     session object
     * @param adapterName name of the application that ask for the credential
     * @param serverName  name fo the value server in which the application ask for the credential
     * @return            XML string that represents the SSO credential
     */
    public static String retreiveSSOCredentialAsXml(CATTrace trace, CATSession session, String adapterName, String serverName)
    {
    	// retreiveSSOCredential returns an empty array on any failure or when no client is
    	// available, and null when the client has no credentials for the application.
    	SSOCredential[] ssoCred = retreiveSSOCredential(trace, session, adapterName, serverName);

        if ((ssoCred!=null) && (ssoCred.length>0))
        {
            return SSOCredential.writeArrayOfSSOCredentialAsXml(ssoCred);
        }
        // An empty string, not null, when there are no credentials.
        return "";
    }
    
    /**
     * Returns the hashtable representation of the SSO credential for an application
     * 
     * @param trace       the trace object
     * @param session     session object
     * @param adapterName name of the application that ask for the credential
     * @param serverName  name fo the value server in which the application ask for the credential
     * @return            hashtable that represents the SSO credential with name of the value as key.
     */
    public static Hashtable retreiveSSOCredentialAsHashtable(CATTrace trace, CATSession session, String adapterName, String serverName)
    {
    	SSOCredential[] ssoCred = retreiveSSOCredential(trace, session, adapterName, serverName);
    	Hashtable ht = new Hashtable();
    	
    	 if ((ssoCred!=null) && (ssoCred.length>0))
         {
    		 for(int i=0;i<ssoCred.length;i++)
    		 {
    			 // Credential names become the keys. A repeated name keeps the last value, and a
    			 // null name or value makes Hashtable throw.
    			 ht.put(ssoCred[i].getCredentialName(), ssoCred[i].getCredentialValue());
    		 }
         }
         return ht;
    }
    
    private static SSOCredential[] retreiveSSOCredential(CATTrace trace, CATSession session, String adapterName, String serverName)
    {
        try 
        {
            // Falls back to "\\" when CATInstallPath is not set in the session environment.
            String home = session.getEnv().getValue("CATInstallPath","\\");

            if (trace != null)
            {
            	trace.println("retreiveSSOCredential from : "+home+" for adapter "+
                                adapterName+" and server "+serverName);
            }
            SecuritySSOJClientFactory ssoJClientFactory = new SecuritySSOJClientFactory(home);

            // Check if the JVM connection is available
            SecuritySSOIJClient ssoClient = null;
            try {
                // Any failure while getting the client, even an Error, is caught so that it only
                // means "no client" and an empty result.
                ssoClient = ssoJClientFactory.getSSOClient();
            }
            catch (Throwable t) {
                if (trace != null)
                {
                    trace.println(" exception in retreiveSSOCredential traced by : "+trace);

                    if (trace.isActivated() == true) {t.printStackTrace();}
                }
            }
            if (trace != null) {trace.println("retreiveSSOCredential with "+ssoClient);}

            if (ssoClient == null) { return new SSOCredential[0]; }

            SSOCredential[] creds = null;
            // The adapter name is passed through getValidFilename before the lookup, but the raw
            // name is still used for the cookie key below.
            creds = ssoClient.getAllCredentialsForApplication(EncodeDecodeString.getValidFilename(adapterName,false), serverName);
            if (creds != null)
            {
                System.err.println("SSOCredential creds="+creds+" adapter="+adapterName);
                // Only the "enovia" adapter, in any case, gets the CATSMC and CATRealUser cookies
                // stored in the session. This happens only when credentials came back.
                if (adapterName.equalsIgnoreCase("enovia"))
                {
                    AdapterCookie[] cookies = new AdapterCookie[2];
                    SSOCredential   ssoRealCred = ssoClient.getAuthenticationCredential();
                    boolean         realNameFound=false;
                    // CATSMC holds "username|credentialValue", or an empty string when there is no
                    // authentication credential.
                    if (ssoRealCred!=null)
                        cookies[0] = new AdapterCookie("CATSMC", ssoClient.getAuthenticatedUsername()+"|"+ssoRealCred.getCredentialValue());
                    else
                        cookies[0] = new AdapterCookie("CATSMC", "");
                    // Stops at the first credential whose name is RealName, ignoring case. Entries
                    // with a null name are skipped.
                    for (int j=0; j< creds.length && !realNameFound; j++)
                    {
                        if (creds[j].getCredentialName()!=null &&
                                creds[j].getCredentialName().equalsIgnoreCase("RealName") )
                        {
                            cookies[1] = new AdapterCookie("CATRealUser", creds[j].getCredentialValue());
                            realNameFound = true;
                        }
                    }
                    // The second cookie is always set, to an empty value if needed, so the array
                    // never holds a null.
                    if (!realNameFound)
                        cookies[1] = new AdapterCookie("CATRealUser", "");

                    // Stored under "COOKIES_" followed by the adapter name as given.
                    CookiesManagerFactory.getCookiesManagerFactory(session).setCookies("COOKIES_"+adapterName, cookies);
                }
            }

            return creds;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            if ((trace != null) &&   (trace.isActivated() == true) )
            {
            	t.printStackTrace();
            }
        }

        // Reached only after an exception; callers get an empty array, never null.
        return new SSOCredential[0];
    }
}
