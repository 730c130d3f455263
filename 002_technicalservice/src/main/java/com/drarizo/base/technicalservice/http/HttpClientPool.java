package com.drarizo.base.technicalservice.http;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultDnsResolver;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient连接池
 */
public class HttpClientPool {
	
	//连接超时时间
	private final static int CONNECTION_TIMEOUT=80*10*1000;  
	//设置请求超时时间 
	private final static int SO_TIMEOUT=300*10*1000;  
	//设置等待ConnectionManager管理connection池中取连接的超时时间
	private final static int CONN_MANAGER_TIMEOUT=1000; 
	//检查闲置链接是否可用
	private final static boolean STALE_CONNECTION_CHECK=true;
	//连接池最大连接数
	private final static int MAX_POOL_SIZE=80;
	//连接池每个Route的最大连接数
	private final static int MAX_ROUTE_SIZE=30;
	
	/**
	 * Zero in any size or timeout field means "use the constant": 80 connections in total, 30 per
	 * route, 800000 ms (800 s) to connect, 3000000 ms (3000 s) between packets and 1000 ms to
	 * lease a pooled connection.
	 */
	private int maxPoolSize;
	private int maxRouteSize;
	
	private int connectionTimeOut;
	private int soTimeOut;
	private int connManagerTimeOut;
	private boolean staleConnectionCheck;
	
	private HttpParams httpParams;
	
	private PoolingClientConnectionManager pccm;
	
	private SchemeRegistry schemeRegistry;
	private SSLSocketFactory sslSocketFactory;
	private SSLContext sslContext;
	private X509TrustManager x509TrustManager;
	
	/**
	 * Parameters and the pool are built here with the defaults; each setter rebuilds the
	 * parameters or the pool with the value it sets.
	 */
	public HttpClientPool(){
		//初始化HttpParams
		setHttpParams();		
		// Needs httpParams ready first, because getHttpClient pairs the pool with these same
		// parameters.
		setPoolingClientConnectionManager();
	}
	
	private void setHttpParams() {
		//Creates a new empty set of parameters
		httpParams=new BasicHttpParams();
		if(connectionTimeOut==0){
			/*
			 * <p>Defines the connection timeout.
	         * A timeout value of zero is interpreted as an infinite timeout.     
	         * A negative value is interpreted as undefined (system default).</p>
			 */
			httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
		}else{
			httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeOut);
		}
		if(soTimeOut==0){
			/*
			 * Defines the socket timeout (<code>SO_TIMEOUT</code>) in milliseconds,
	         * which is the timeout for waiting for data  or, put differently,
	         * a maximum period inactivity between two consecutive data packets).
	         * <p>
	         * A timeout value of zero is interpreted as an infinite timeout.
	         * A negative value is interpreted as undefined (system default). 
			 */
			httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT,SO_TIMEOUT);
		}else{
			httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, soTimeOut);
		}
		if(connManagerTimeOut==0){
			/*
			 * <p>
	         * Returns the timeout in milliseconds used when retrieving a
	         * {@link org.apache.http.conn.ManagedClientConnection} from the
	         * {@link org.apache.http.conn.ClientConnectionManager}.
	         * </p>
	         * A timeout value of zero is interpreted as an infinite timeout
	         * The default value is 0.
			 */
			httpParams.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, CONN_MANAGER_TIMEOUT);
		}else{
			httpParams.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, connManagerTimeOut);
		}
		
		// Both branches store true: a false field falls back to the true constant, and a true
		// field is used as it is.
		if(!staleConnectionCheck){
			httpParams.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, STALE_CONNECTION_CHECK);
		}else{
			httpParams.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, staleConnectionCheck);
		}
		// Every client from getHttpClient shares this parameter set, so changing it affects all of
		// them.
		HttpProtocolParams.setVersion(httpParams,HttpVersion.HTTP_1_1);
	}
	
	private void setPoolingClientConnectionManager() {
		// Also fills sslSocketFactory, so the https scheme is ready before the pool is created.
		schemeRegistry=getSchemeRegistry();
		/*
		 * PoolingClientConnectionManager the default implementation of a client-side connection manager. 
		 * The connection manager maintains a pool of HTTP connections. 
		 * Such a pool maintains all client-side connections created as the consequence of HttpClient having to talk to different target hosts. 
		 * It also maintains a limit of connections per target host and only allocates a given number of connections. 
		 * Attempts to allocate connections, beyond what is allowed, will result in allocations blocking until a connection is returned to the pool. 
		 * If there is a connection in the pool that can be used, it will be reused rather than creating a new connection. 
		 */
		//创建PoolingClientConnectionManager对象时，要指定SchemeRegistry信息，并使用SystemDefaultDnsResolver解析DNS
		pccm=new PoolingClientConnectionManager(schemeRegistry,-1,TimeUnit.MINUTES,new SystemDefaultDnsResolver());
		// Only zero selects the default; a negative value is passed on unchanged.
		if(maxPoolSize==0){
			pccm.setMaxTotal(MAX_POOL_SIZE);
		}else{
			pccm.setMaxTotal(maxPoolSize);
		}
		if(maxRouteSize==0){
			pccm.setDefaultMaxPerRoute(MAX_ROUTE_SIZE);
		}else{
			pccm.setDefaultMaxPerRoute(maxRouteSize);
		}
	}

/**
 * If the context cannot be created or initialised, the exception is only printed and the previous
 * sslSocketFactory field is returned, which may be null.
 */
public SSLSocketFactory getSSLSocketFactory(){
		
		try {
			x509TrustManager=getX509TrustManager();
			sslContext=SSLContext.getInstance(SSLSocketFactory.SSL);
			// When no X509 trust manager was found, null makes the context fall back to the
			// platform's default trust managers.
			sslContext.init(null,x509TrustManager==null?null:new TrustManager[]{x509TrustManager},null);
			sslSocketFactory=new SSLSocketFactory(sslContext);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		
		return sslSocketFactory;
	}
	
	/**
	 * Loading the factory with a null KeyStore uses the JVM default trust store; the first
	 * X509TrustManager found is taken, and null is returned if none is found or loading fails.
	 */
	private X509TrustManager getX509TrustManager(){
		
		x509TrustManager=null;
		try {
			TrustManagerFactory tmf=TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore)null);
			for(TrustManager tm:tmf.getTrustManagers()){
				if(tm instanceof X509TrustManager){
					x509TrustManager=(X509TrustManager)tm;
					break;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		
		return x509TrustManager;
	}
	
	/**
	 * 设置SchemeRegistry
	 * @return SchemeRegistry 返回创建好的SchemeRegistry
	 */
	private SchemeRegistry getSchemeRegistry() {
		
		/*
		 * SSLSocketFactory usually do not perform hostname verification at all and therefore  are vulnerable to the man-in-the-middle attack.
		 * NEVER use custom SSL socket factories unless you’re absolutely certain about the implications
		 */
		//设置SSLSocketFactory，使用默认证书验证
		sslSocketFactory=getSSLSocketFactory();
		/*
		 * SchemeRegistry Container for Scheme objects. Instances of this class are used to maintain a set of supported protocol schemes
		 */
		SchemeRegistry sr=new SchemeRegistry();
		//Scheme Encapsulates specifics of a protocol scheme such as "http" or "https". Protocol schemes are identified by lower case scheme name. 
		sr.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		// Port 443 applies only when the URL gives no explicit port.
		sr.register(new Scheme("https",443,sslSocketFactory));
		return sr;
	}
	
	/**
	 * Each call builds a new client object, but all of them share the one pool and parameter set.
	 */
	public HttpClient getHttpClient() {
		return new DefaultHttpClient(pccm,httpParams);
	}
	
	/**
	 * 释放HttpResponse
	 * @param httpResponse
	 */
	public void releaseHttpClient(HttpResponse httpResponse) {
		// A null response is ignored. Consuming the entity lets its connection go back to the
		// pool; an IO error while reading is printed, not thrown.
		if(httpResponse!=null){
			try {
				EntityUtils.consume(httpResponse.getEntity());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 关闭连接池
	 */
	public void shutdown(){
		// Closes every pooled connection; clients from getHttpClient cannot be used after this.
		pccm.shutdown();
	}

	public int getConnectionTimeOut() {
		return connectionTimeOut;
	}

	public int getSoTimeOut() {
		return soTimeOut;
	}

	public int getConnManagerTimeOut() {
		return connManagerTimeOut;
	}

	public boolean isStaleConnectionCheck() {
		return staleConnectionCheck;
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public int getMaxRouteSize() {
		return maxRouteSize;
	}

	public void setConnectionTimeOut(int connectionTimeOut) {
		this.connectionTimeOut = connectionTimeOut;
		setHttpParams();
	}

	public void setSoTimeOut(int soTimeOut) {
		this.soTimeOut = soTimeOut;
		setHttpParams();
	}

	public void setConnManagerTimeOut(int connManagerTimeOut) {
		this.connManagerTimeOut = connManagerTimeOut;
		setHttpParams();
	}

	public void setStaleConnectionCheck(boolean staleConnectionCheck) {
		this.staleConnectionCheck = staleConnectionCheck;
		setHttpParams();
	}

	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
		setPoolingClientConnectionManager();
	}

	public void setMaxRouteSize(int maxRouteSize) {
		this.maxRouteSize = maxRouteSize;
		setPoolingClientConnectionManager();
	}

	
}
