/*
 * Sends the bytes of one local file as the body of an HTTP request and prints the response status,
 * headers and body. main overlays the -url, -df and -enc flags on the defaults and builds an
 * HttpClient holding them. exec then opens the connection and calls buildRequest before
 * sendRequest. That order matters because request headers must be set before the output stream is
 * opened, and getResponseCode is what completes the exchange. A malformed URL exits with status 1,
 * while any other failure is printed and exec returns normally.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClient
{
    private static final String DEFAULT_HOST_URL = "http://localhost:2580/httpdirect";
    private static final String DEFAULT_DATA_FILENAME = "sample.xml";
    private static final String DEFAULT_CONTENT_TYPE = "application/*";
    private static final String DEFAULT_CHARACTER_ENCODING = "ASCII";


    private String  m_hostURL = null;
    private String m_dataFileName  = null;
    private String m_enc           = null; 

    
    public HttpClient( String hostURL, String dataFileName, String enc ) {
        m_hostURL = hostURL;
        m_dataFileName = dataFileName;
        m_enc = enc;
        
        System.out.println( "======================" );
        System.out.println( "Starting client with:" );
        System.out.println( "---------------------" );
        System.out.println( "    host url:  " + m_hostURL );
        System.out.println( "    data file: " + m_dataFileName );
    }

    public void exec() {

        try {
            // CONSTRUCT URL
            URL url = new URL( m_hostURL );
            // OPEN AN HTTP CONNECTION
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            
            // BUILD REQUEST
            buildRequest( connection );

            // SEND REQUEST
            sendRequest( connection );

        }
        catch ( MalformedURLException e ) {
            System.err.println( "ERROR: Cannot from URL - " + m_hostURL );
            e.printStackTrace();
            System.exit (1);
        }
        catch ( Exception e ) {
            System.err.println( "ERROR: " );
            e.printStackTrace();
        }
    }

    private void buildRequest( HttpURLConnection connection ) throws Exception {
        System.out.println( "======================" );
        System.out.println( "Building http request:" );
        System.out.println( "----------------------" );
        
        String contentType = null;
        if ( m_dataFileName.endsWith( ".xml" ) ) {
            contentType = "text/xml; charset=\"" + m_enc + "\"";
        }
        else if ( m_dataFileName.endsWith( ".txt" ) ) {
            contentType = "text/text; charset=\"" + m_enc + "\"";
        }
        else {
            contentType = DEFAULT_CONTENT_TYPE;
        }
        System.out.println( "Content-Type http header set to: " + contentType );
        connection.setRequestProperty( "Content-Type", contentType );

        System.out.println( "SampleHeader-AppName http header set to: " + "HttpClient" );
        connection.setRequestProperty( "SampleHeader-AppName", "HttpClient" );

        System.out.println( "SampleHeader-FileName: http header set to: " + m_dataFileName );
        connection.setRequestProperty( "SampleHeader-FileName", m_dataFileName );

        // Output must be enabled before getOutputStream is called, or HttpURLConnection throws
        // ProtocolException. Enabling it also turns the default GET into a POST.
        connection.setDoOutput( true );

        // PACKAGE REQUEST
        OutputStream raw       = connection.getOutputStream();
        OutputStream buffered  = new BufferedOutputStream( raw );
	
	// The file length sizes the body array, so the whole file is held in memory. A missing file
	// gives length 0, and the FileInputStream constructor then throws FileNotFoundException, which
	// reaches the generic catch in exec.
	File f = new File(m_dataFileName);	
	long fl = f.length();

	byte[] fd = new byte[ (int)fl ];

	FileInputStream fis = new FileInputStream( f );
	
	fis.read( fd );
	fis.close();

	buffered.write( fd, 0, (int)fl );
	buffered.flush();
	// Closing the buffered stream also closes the connection's output stream, which ends the
	// request body before the response is read.
	buffered.close();
    }

    private void sendRequest( HttpURLConnection connection ) throws Exception {
        System.out.println( "======================" );
        System.out.println( "Sending http request..." );
        System.out.println( "----------------------" );
        
        // This call sends the request if it has not gone yet and blocks until the status line
        // arrives.
        int responseCode = connection.getResponseCode();

        System.out.println( "Received response:" );
        System.out.println( "-----------------" );
        System.out.println( "  Code : " + responseCode );
        System.out.println( "  Message : " + connection.getResponseMessage() );
        
        // Header indexes start at 1 because index 0 holds the status line, which has a null key.
        // The loop stops at the first index where either the value or the key is null.
        for ( int j = 1; true; j++ ) {
            String header = connection.getHeaderField( j );
            String key = connection.getHeaderFieldKey( j );
            
            if ( (header == null) || (key == null) )
                break;
            System.out.println( "  " + connection.getHeaderFieldKey( j ) + " : " + header );
        }

        // Display the body of the response if one is returned.
        if ( connection.getContentLength() != 0 ) {
            BufferedReader in = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
            String line = null;

            while( ( line = in.readLine() ) != null )
                System.out.println( line );

            in.close();
        }

        connection.disconnect();
    }
        
    /**
     * An option whose next argument is missing or starts with "-" exits with status 1. An
     * unrecognised option such as "-x" matches no branch and is ignored.
     */
    public static void main( String[] args ) {

        // defaults
        String  hostURL      = DEFAULT_HOST_URL;
        String  dataFileName = DEFAULT_DATA_FILENAME;
        String enc           = DEFAULT_CHARACTER_ENCODING; 

        // parse args for init params
        for ( int i = 0; i < args.length; i++ ) {
            String arg = args[i];
            if ( !arg.startsWith( "-" ) ) {
                System.err.println( "error: unexpected argument - " + arg );
                printUsage();
                System.exit( 1 );
            }
            else if ( arg.equals( "-url") ) {
                if ( (i == (args.length -1) ) || (args[ i+1 ].startsWith("-")) ) {
                    System.err.println( "error: missing host address parameter" );
                    System.exit( 1 );
                }
                // Pre-incrementing i consumes the value, so the loop does not treat it as the next
                // option.
                hostURL = args[ ++i ];
            }
            else if ( arg.equals( "-df") ) {
                if ( (i == (args.length -1) ) || (args[ i+1 ].startsWith("-")) ) {
                    System.err.println( "error: missing data file parameter" );
                    System.exit( 1 );
                }
                dataFileName = args[ ++i ];
            }
            else if ( arg.equals( "-enc") ) {
                if ( (i == (args.length -1) ) || (args[ i+1 ].startsWith("-")) ) {
                    System.err.println( "error: missing character encoding parameter" );
                    System.exit( 1 );
                }
                enc = args[ ++i ];
            }
            else if ( arg.equals( "-h" ) ) {
                printUsage();
                System.exit( 1 );
            }
        }

        // INSTANTIATE HttpClient
        HttpClient directClient = new HttpClient( hostURL, dataFileName, enc );

        // EXECUTE
        directClient.exec();
    }

    /**
     * The usage text goes to standard error, and every caller exits with status 1 after printing
     * it.
     */
    private static void printUsage() {
        StringBuffer use = new StringBuffer();
        use.append( "usage: java HttpClient (options) ...\n\n" );
        use.append( "options:\n" );
        use.append( "  -url hostURL      Specify host url\n" );
        use.append( "                    Default host url: " + DEFAULT_HOST_URL + "\n" );
        use.append( "  -df datafile      Specify data file name\n" );
        use.append( "                    Default host file name: " + DEFAULT_DATA_FILENAME + "\n" );
        use.append( "  -enc encoding     Specify the character encoding to use with Text Messages\n" );
        use.append( "                    Default character encoding: " + DEFAULT_CHARACTER_ENCODING + "\n" );
        use.append( "  -h                This help screen.\n" );
        System.err.println( use );
    }
}
