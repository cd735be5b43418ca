/*
 * Command-line client that uploads one local file as the body of an HTTPS request, optionally with
 * a Basic Authorization header, and prints the response status, headers and body. main turns flags
 * into values that override the defaults, builds an instance and calls exec. exec rejects
 * non-https URLs, registers a JSSE provider and sets the trust store and URL handler system
 * properties. It then opens the connection and hands it to buildRequest and then sendRequest, in
 * that order, because headers and body must be written before the response is read. Fields set in
 * the constructor are read by all three methods; m_https is set in exec and read in sendRequest.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;

import java.util.Base64;

public class AuthenClient {
	

	////////////////////////////////////////////////////////////////////////////////
	// Consts
	////////////////////////////////////////////////////////////////////////////////
	private static final String DEFAULT_HOST_URL = "https://localhost:2580/Q1"; 
    /**
     * Used when -df is absent; the file's extension decides the Content-Type in buildRequest, so
     * this default produces a text/xml header.
     */
    private static final String DEFAULT_DATA_FILENAME = "sample.xml"; 
    /**
     * Fallback Content-Type for data files that end in neither .xml nor .txt; no charset parameter
     * is attached in that case.
     */
    private static final String DEFAULT_CONTENT_TYPE = "application/*"; 
    /**
     * Only written into the charset parameter of the Content-Type header; the file's bytes are
     * sent unchanged, not re-encoded.
     */
    private static final String DEFAULT_CHARACTER_ENCODING = "ASCII"; 
    private static final String DEFAULT_JSSE_PROVIDER = "IBM";
    
       
    ////////////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////////////
    private String  m_hostURL;
    /**
     * Set to true by exec once the URL is seen to start with https; sendRequest uses it to decide
     * whether to cast to HttpURLConnection for the status code and to disconnect.
     */
    private boolean m_https = false;
    private String  m_dataFileName;
    private String  m_enc;
    private String  m_authUser;
    private String  m_authPass;
    private String  m_jsseProvider;
    /**
     * Picks which provider class exec registers; stays true unless the constructor sees the
     * provider name SUN.
     */
    private boolean m_useIBMJSSE = true;
    
    ////////////////////////////////////////////////////////////////////////////////
    // Construction Methods
    ////////////////////////////////////////////////////////////////////////////////
    public AuthenClient( String hostURL,
    				     String dataFileName,
    				     String enc,
    				     String provider,
    				     String authUser,
    				     String authPass 
                        )
	{
		m_hostURL = hostURL;
		m_authUser = authUser;
		m_authPass = authPass;
		m_dataFileName = dataFileName;
		m_enc = enc;
		m_jsseProvider = provider;
		
		// The comparison ignores case, so -jsse sun and -jsse SUN both select the alternative
		// provider; null or any other value, including an unknown name, keeps the default.
		if (m_jsseProvider != null && m_jsseProvider.equalsIgnoreCase("SUN"))
		{
			m_useIBMJSSE = false;
		}
		
		 System.out.println("======================");
         System.out.println("Starting client with:");
         System.out.println("---------------------");
         System.out.println("    host url:  " + m_hostURL);
         System.out.println("    data file: " + m_dataFileName);
         System.out.println("    auth user: " + m_authUser);
         // the password itself is never logged
         System.out.println("    auth pass: " + (m_authPass != null ? "********" : null));
         System.out.println("    jsse provider: " + m_jsseProvider);
	}

    
	////////////////////////////////////////////////////////////////////////////////
	// Business methods
	////////////////////////////////////////////////////////////////////////////////
	public void exec()
    {	    
	    try
	    {
	        URL url = null;
	        URLConnection connection = null;
	        // determine if we need to use secure sockets
	        if( m_hostURL.toLowerCase().startsWith( "https" ) )
	        {
	            m_https = true;
	        }
	        else
	        {
	            // no other protocol implemented in this example
	            System.out.println( "    Only https URLs accepted. Invalid URL: " + m_hostURL + "\n" );
	            System.exit( 1 );
	        }
	        
	 	    if ( m_https )
	        {
	            try
	            {
	                // do not install provider if already installed
	            	String provider = null;
	            	if (m_useIBMJSSE)
	            	{
	            		provider = "com.ibm.jsse.JSSEProvider";
	            	}
	            	else
	            	{
	            		provider = "com.sun.net.ssl.internal.ssl.Provider";
	            	}
	                
	                // Registration is attempted only when Security.getProvider returns null for
	                // this class name; insertProviderAt with position 1 puts the provider first in
	                // preference order, ahead of the platform's own.
	                if( Security.getProvider( provider ) == null )
	                {
	                    // Loaded reflectively so that only the selected provider class has to be
	                    // on the classpath; a missing class surfaces as ClassNotFoundException and
	                    // ends the process through the catch below.
	                    Class c = Class.forName(provider);
	                    Object obj = c.newInstance();
	                    Security.insertProviderAt((Provider)obj, 1);
	                }
	            }
	            catch( Exception e )
	            {
	                System.out.println( "Cannot install provider: " + e.getMessage() );
	                System.exit( 1 );
                }
	            
	            // Specify the trust store for the secure connection
	            String cacerts = System.getProperty( "javax.net.ssl.trustStore" );
	            
	            // A trust store given with -Djavax.net.ssl.trustStore is left alone; only when
	            // none is set does the default file name below apply, resolved relative to the
	            // working directory.
	            if( cacerts == null )
	            {
	            	System.setProperty( "javax.net.ssl.trustStore", "SonicMQJSSECacerts" );
	            }
	           
	            // set the java.protocol.handler.pkgs property
	            Properties properties = System.getProperties();
	            // Set before the URL object is constructed below, because URL picks its protocol
	            // handler when it is created; an existing value is kept as is rather than
	            // extended.
	            String handlers = System.getProperty("java.protocol.handler.pkgs");
	            String handler = null;
	            if(handlers == null){
	                handler="com.ibm.net.ssl.internal.www.protocol";
	                properties.put("java.protocol.handler.pkgs", handler);
	            }
	            
	            // Install the custom HostnameVerifier for the SUN provider
	            if (!m_useIBMJSSE)
	            {
	            	// Instantiated only for the SUN choice and the instance is discarded, so any
	            	// effect has to come from its construction; the class is looked up by its
	            	// simple name in the default package.
	            	Class.forName("MyHostnameVerifier").newInstance();
	            }
		    }
		    
		    // create URL    
		    url = new URL( m_hostURL );
		    // create URL Connection
		    connection = url.openConnection();
		    
		    
		    // build the HTTP request
		    buildRequest( connection );
		    
		    // send the request and wait for the response
		    sendRequest( connection );
		    
	
	    }
	    catch( MalformedURLException e )
	    {
	        // A malformed URL ends the process with status 1, while any other failure is only
	        // printed and exec returns normally.
	        System.err.println("ERROR: Malformed URL - " + m_hostURL );
	        e.printStackTrace();
	        System.exit( 1 );
	    }
	    catch( Exception e )
	    {
	        System.err.println("ERROR: Failed to send to URL - " + m_hostURL );
	        e.printStackTrace();
	    }
        
    }

    public boolean verify( String hostname, String certName )
    {
        // this method should be used to insure that hostname is the certificate holder
        return true;
    }
    
    /**
     * Must run before sendRequest. Request properties can only be set before getOutputStream opens
     * the connection, and setDoOutput(true) must precede getOutputStream. So all headers are set
     * first, then output is enabled, then the file body is written and the stream closed.
     */
    private void buildRequest( URLConnection connection ) throws Exception
    {
        System.out.println("======================");
        System.out.println("Building http request:");
        System.out.println("----------------------");
        // Establish Content-Type header:
		String contentType = null;
		// Chosen by file suffix, with case counted: with the defaults, sample.xml and ASCII give
		// text/xml; charset="ASCII", while DATA.XML would fall through to the default type.
		if ( m_dataFileName.endsWith(".xml") )
		{
			contentType = "text/xml; charset=\"" + m_enc + "\"";
		}
		else if ( m_dataFileName.endsWith(".txt") )
		{
			contentType = "text/text; charset=\"" + m_enc + "\"";
		}
		else
		{
			contentType = DEFAULT_CONTENT_TYPE;
		}
		
		System.out.println( "Content-Type http header set to: " + contentType );
		connection.setRequestProperty("Content-Type", contentType);
		
	    // Deliver/Modify the request headers for the connection here
		String client = "JSSEHttpsClient";

	    // Sample headers identifying the client application and the data file
		System.out.println( "SampleHeader-AppName http header set to: " + client );
		connection.setRequestProperty("SampleHeader-AppName", client);	    
		System.out.println( "SampleHeader-FileName: http header set to: " + m_dataFileName );
		connection.setRequestProperty("SampleHeader-FileName", m_dataFileName);
		
		File f = new File(m_dataFileName);
		// File.length returns 0 for a file that does not exist, so the header may read 0 before
		// the FileInputStream below fails with FileNotFoundException.
		long fl = f.length();
		
		System.out.println("Content-Length: " + fl );
		connection.setRequestProperty("Content-Length", (new Long(fl)).toString());
		
		// Authorization is added only when -u was given; a password given without a user is
		// ignored.
		if( m_authUser != null )
		{
			// This is used to do an HTTP Basic Authentication Header 
			if (m_authPass == null)
			{
				m_authPass = ""; // replace null with an empty string
			}
			Base64.Encoder encoder = Base64.getEncoder();
			// For user a and password b the string a:b encodes to YTpi, giving the header value
			// Basic YTpi; getBytes uses the platform default charset for any non-ASCII characters.
			String userpass = m_authUser + ":" + m_authPass;
			String encUserPass = encoder.encodeToString(userpass.getBytes());
			connection.setRequestProperty("Authorization", "Basic " + encUserPass);
		}
	    // Set the connection up for output
	    connection.setDoOutput( true );
	    
	    // Create the output stream and write the data
	    OutputStream raw = connection.getOutputStream();
	    // The buffered wrapper owns the connection stream; closing it after the flush below also
	    // closes raw, which completes the request body.
	    OutputStream buffered = new BufferedOutputStream( raw );
	        
	    // The whole file is held in memory in one array sized from the length read above, then
	    // written in a single call.
	    byte[] fd = new byte[(int)fl];
	    FileInputStream fis = new FileInputStream(f);
	    try
	    {
	        fis.read(fd);
	    }
	    finally
	    {
	        fis.close();
	    }
	    ((BufferedOutputStream) buffered).write(fd,0,(int)fl);

	    buffered.flush();
	    buffered.close();
    }
    
    /**
     * Called after buildRequest has sent the body; reading the input stream is what waits for and
     * receives the server's response.
     */
    private void sendRequest( URLConnection connection ) throws Exception
    {
        System.out.println("======================");
        System.out.println("Sending http request...");
        System.out.println("----------------------");
		InputStream responseStream;
		
	    int responseCode = 0;
	    // For an HTTP connection, an error status of 400 or above makes getInputStream throw, so
	    // such responses reach the catch in exec instead of being logged here; the status code is
	    // read only after this call succeeds.
	    responseStream = connection.getInputStream();
		if (m_https)
		{
			responseCode = ((HttpURLConnection)connection).getResponseCode();
		}
	    
	    // log response 
	    System.out.println( "Received response:" );
	    System.out.println( "-----------------" );
	    System.out.println( "  Code : " + responseCode );
	    // Starts at 1 because index 0 of an HTTP connection's header list is the status line,
	    // which has a null key; the loop stops at the first index with a null key or value, which
	    // comes after the last header.
	    int j = 1;
	    while ( true )
	    {
	        String header = connection.getHeaderField(j);
	        String key = connection.getHeaderFieldKey(j);
	        
	        if ((header == null) || (key ==null) )
	        {
	            break;
	        }
	        
	        System.out.println( "  " + connection.getHeaderFieldKey(j) + " : " + header );
	        j++;
	    }
	    
	    // A response that declares a zero Content-Length has no body to print.
	    if (connection.getContentLength() != 0)
	    {
	        // getContentLength returns -1 when the length is unknown, so bodies without a
	        // Content-Length header are still read and printed line by line; only an explicit 0
	        // skips this.
	        BufferedReader in = new BufferedReader( new InputStreamReader( responseStream ) );
	        String line = null;
	        while( (line = in.readLine()) != null )
	        {
	            System.out.println( line );
	        }
	        in.close();
	    }
	    
	    // Stop the connection for https after response received.
		if (m_https)
		{
			((HttpURLConnection)connection).disconnect();
		}
    }
    
    ////////////////////////////////////////////////////////////////////////////////
   	// Main
   	////////////////////////////////////////////////////////////////////////////////
	public static void main( String[] args )
    {	    
	    // Each value starts at its default and is replaced only by a matching flag; user and
	    // password stay null unless -u or -p is given.
	    String  hostURL = DEFAULT_HOST_URL;
	    String  dataFileName = DEFAULT_DATA_FILENAME;
	    String  enc = DEFAULT_CHARACTER_ENCODING;
	    String  provider = DEFAULT_JSSE_PROVIDER;
	    String  userName = null;
	    String  passWord = null;
	    
	    for( int i=0; i<args.length; i++ )
        {
            String arg = args[i];
            
            // Any bare word stops the program; a dash-prefixed word that matches none of the flags
            // below is silently skipped.
            if (!arg.startsWith("-"))
            {
                System.err.println( "error: unexpected argument - " + arg );
                printUsage();
                System.exit( 1 );
            }
            else if( arg.equals("-url") )
            {
                // A flag's value must exist and must not itself begin with a dash, so -url -df
                // fails here; the value is consumed by advancing i.
                if( (i == args.length - 1) || args[i+1].startsWith("-") )
                {
                    System.err.println( "error: missing host address parameter" );
                    System.exit( 1 );
                }
                hostURL = args[++i]; 
            }    
            else if( arg.equals("-df") )
            {
                if( (i == args.length - 1) || args[i+1].startsWith("-") )
                {
                    System.err.println( "error: missing data file parameter" );
                    System.exit( 1 );
                }
                dataFileName = args[++i]; 
            }   
            else if( arg.equals("-enc") )
            {
                if( (i == args.length - 1) || args[i+1].startsWith("-") )
                {
                    System.err.println( "error: missing character encoding parameter" );
                    System.exit( 1 );
                }
                enc = args[++i]; 
            }   
            else if( arg.equals("-jsse") )
            {
                if( (i == args.length - 1) || args[i+1].startsWith("-") )
                {
                    System.err.println( "error: missing jsse provider paramter" );
                    System.exit( 1 );
                }
                provider = args[++i];
            }
            else if( arg.equals("-u") )
            {
                if( (i == args.length - 1) || args[i+1].startsWith("-") )
                {
                    System.err.println( "error: missing Basic auth user parameter" );
                    System.exit( 1 );
                }
                userName = args[++i];
            }
	    
          else if( arg.equals("-p") )
          {
              if( (i == args.length - 1) || args[i+1].startsWith("-") )
              {
                  System.err.println( "error: missing Basic auth password parameter" );
                  System.exit( 1 );
              }
              passWord = args[++i];
          }
	    

            else if( arg.equals("-h") )
            {
                // Help exits with status 1, the same as an argument error.
                printUsage();
                System.exit( 1 );
            }
        }
	    
        AuthenClient directClient = new AuthenClient( hostURL, dataFileName, enc, provider, userName, passWord );
        directClient.exec();
    }
    
	private static void printUsage()
    {
        StringBuffer use = new StringBuffer();
        
        use.append( "usage:\n" );
        use.append( "java \n" );
        use.append( " AuthenClient (options) ...\n\n" );
        use.append( "options:\n" );
        use.append( "  -url hostURL       Specify host url\n" );
        use.append( "                     Default host url: " + DEFAULT_HOST_URL + "\n" );
        use.append( "  -df datafile       Specify data file name\n" );
        use.append( "                     Default host file name: " + DEFAULT_DATA_FILENAME + "\n" );
        use.append( "  -enc encoding      Specify the character encoding to use with Text Messages\n" );
        use.append( "                     Default character encoding: " + DEFAULT_CHARACTER_ENCODING + "\n" );
        use.append( "  -u username        Specify the Basic auth username\n" );
        use.append( "  -p password        Specify the Basic auth password\n" );
        use.append( "  -jsse provider     Specify the JSSE Provider (SUN or IBM)\n" );
        use.append( "                     Default provider: " + DEFAULT_JSSE_PROVIDER + "\n" );
        use.append( "  -h                 This help screen.\n" );
        
        System.err.println( use );
    }
}
