package com.dallanex.quickpay.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Tells HttpClient whether to repeat a request after an IOException. It sleeps 1.5 s before each
 * retry.
 */
class RetryHandler implements HttpRequestRetryHandler {

    private final int maxRetries; 
    
    /**
     * Both sets are matched on exception.getClass(), so only the exact class counts. For example,
     * SocketTimeoutException is not treated as fatal even though it extends
     * InterruptedIOException.
     */
    private static HashSet<Class<? extends IOException>> retriableExceptions = new HashSet<Class<? extends IOException>>();
    private static HashSet<Class<? extends IOException>> fatalExceptions = new HashSet<Class<? extends IOException>>();

    static {
        // Cases in which we want to retry
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);
        
        // Cases in which we don't want to reattempt
        fatalExceptions.add(InterruptedIOException.class);
        fatalExceptions.add(SSLHandshakeException.class);
    }
    
    /**
     * executionCount starts at 1. With maxRetries 3, a failure on attempts 1 to 3 retries, which
     * gives up to 4 attempts.
     */
    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries; 
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        
        Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        boolean reqSent = (b != null && b.booleanValue());
        // Starts false. An exception outside both sets retries until the limit only while the
        // request has not been sent, so a payment the server may have taken is not sent twice.
        boolean dontRetry = false;

        // Do not retry if over max retry count
        if( executionCount > maxRetries ) 
            dontRetry = true;
        // Don't retry for fatal exceptions
        else if( fatalExceptions.contains(exception.getClass()) ) 
            dontRetry = true;
        // Retry for specific cases
        else if( retriableExceptions.contains(exception.getClass()) ) 
            dontRetry = false;
        // Otherwise retry if request hasn't yet been sent
        else if( !reqSent ) 
            dontRetry = false;
        else
            dontRetry = true;
        
        // The sleep blocks the calling thread for 1500 ms.
        if( dontRetry )
            exception.printStackTrace();
        else
            SystemClock.sleep(1500);
        
        return !dontRetry;
    }
    
}
