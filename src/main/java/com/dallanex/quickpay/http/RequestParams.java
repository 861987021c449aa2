/*
 * Collects text parameters for one HTTP call and turns them into an encrypted request body. Each
 * constructor stores funCode and the context, creates fresh maps through initMaps, then loads
 * parameters via addParam. buildEntity sends a multipart body when fileParams has entries,
 * otherwise a UTF-8 form from buildPairs; both carry funCode, an rpid, an RSA-wrapped random key
 * and secretData, which is the text parameters encrypted with that key and Base64-encoded.
 * toString gives a readable dump with file values shown as FILE.
 */
package com.dallanex.quickpay.http;

import android.content.Context;

import com.dallanex.quickpay.util.CryptUtil;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.RsaUtil;
import com.dallanex.quickpay.util.TransIdGenerator;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams
{
	/**
	 * Used only for the url-encoded form; the plaintext under secretData is encoded as GBK
	 * instead.
	 */
	private static String charset = "UTF-8";

	public int capacity = 256;

	protected ConcurrentHashMap textParams;

	protected ConcurrentHashMap fileParams;

	public String funCode;
	
	private Context context;

	public RequestParams(String funCode, Object formParams, Context ctx) {
		super();
		this.funCode = funCode;
		this.context = ctx;
		this.initMaps();
		// formParams must be non-null since toString is called on it; the expected form is
		// name=value pairs joined by &.
		String params = formParams.toString();
		if (params != null && !"".equals(params))
		{
			String[] list = params.split("&");
			for (int i = 0; i < list.length; i++)
			{
				String[] pair = list[i].split("=");
				// "a=1" adds a→1, while "a=", "a" and "a=b=c" are skipped because split does not
				// yield exactly two parts, so a value containing '=' is dropped.
				if (pair != null && pair.length == 2)
				{
					this.addParam(pair[0], pair[1]);
				}
			}
		}
	}

	public RequestParams(String funCode, int capacity, Object formParams, Context ctx) {
		super();
		this.funCode = funCode;
		this.capacity = capacity;
		this.context = ctx;
		this.initMaps();
		String params = formParams.toString();
		if (params != null && !"".equals(params))
		{
			String[] list = params.split("&");
			for (int i = 0; i < list.length; i++)
			{
				String[] pair = list[i].split("=");
				if (pair != null && pair.length == 2)
				{
					this.addParam(pair[0], pair[1]);
				}
			}
		}
	}

	/**
	 * 传入请求的参数
	 * 
	 * @param funCode
	 * @param capacity
	 * @param formParams
	 *            String[num][0 => param Name | 1 => Param Value]
	 */
	public RequestParams(String funCode, int capacity, String[][] formParams, Context ctx) {
		super();
		this.funCode = funCode;
		this.capacity = capacity;
		this.context = ctx;
		this.initMaps();
		// Each row must have at least two elements (name, value), or
		// ArrayIndexOutOfBoundsException is thrown; a null name or value is skipped by addParam,
		// and only names are logged.
		for (String[] items : formParams)
		{
			this.addParam(items[0], items[1]);
			LogUtil.log("上传参数" + items[0]);
		}
	}

	public void addParam(String key, String value)
	{
		// Nulls are filtered because ConcurrentHashMap rejects null keys and values; a repeated
		// key replaces the earlier value.
		if (key != null && value != null)
		{
			textParams.put(key, value);
		}
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		for (Object entry : textParams.entrySet())
		{
			if (result.length() > 0)
			{
				result.append("&");
			}
			result.append(((ConcurrentHashMap.Entry) entry).getKey());
			result.append("=");
			result.append(((ConcurrentHashMap.Entry) entry).getValue());
		}
		for (Object entry : fileParams.entrySet())
		{
			if (result.length() > 0)
			{
				result.append("&");
			}
			result.append(((ConcurrentHashMap.Entry) entry).getKey());
			result.append("=");
			result.append("FILE");
		}
		return result.toString();
	}

	public HttpEntity buildEntity()
	{
		HttpEntity entity = null;
		// The body type depends only on whether any file parameter is present; in both branches
		// the text parameters are encrypted into secretData.
		if (!fileParams.isEmpty())
		{
			// funCode, rpid
			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("funCode", funCode);
			String rpid = TransIdGenerator.buildRequestId(context);
			multipartEntity.addPart("rpid", rpid);
			LogUtil.log("funCode=" + funCode);
			LogUtil.log("rpid=" + rpid);
			// 随机密钥
			String secretKey = CryptUtil.generateKey();
			// 秘钥加密密钥
			String secretPrimaryKey = "30819F300D06092AA1418E1293B1EBCD499D9D6DDC9C4D0C9F92CFB25572AEC35CD1684655F0B285B41DE07EF7E551CAAEA550ECBA57FB07427A17240773085B143A50E4EAAF75067E6163732948CEB7E84144746BDE9520E7A6A6633D692BD078EA1B8D2E74A29B3497CA4A2E46C644341A960162F6BCFFE8A144823C163FC7B1AFC0C10A0BF8CCEB25233108DD57159058CB076A4A7FCF971FB1067675C57A872E";
			// 加密密钥结果
			String encodeSecretKey = RsaUtil.encrypt(secretKey, secretPrimaryKey);
			// secretKey and secretData must come from the same generated key; buildEntity and
			// buildPairs each generate their own on every call.
			multipartEntity.addPart("secretKey", encodeSecretKey);
			String encodeBase64;
			try
			{
				byte[] results = CryptUtil.encrypt(encodeTextParams().getBytes("GBK"), secretKey.getBytes());
				encodeBase64 = CryptUtil.encodeBase64(results);
			}
			catch (Exception e)
			{
				LogUtil.logError("HttpPairUtil", "请求参数加密明文错误");
				e.printStackTrace();
				// On encryption failure the whole entity is abandoned and null is returned, so
				// callers must handle a null body.
				return null;
			}
			multipartEntity.addPart("secretData", encodeBase64);

			// add Files
			int index = 0;
			// index counts every entry, including ones skipped for a null stream, so isLast is
			// true only for whichever entry the iteration reaches last; with one file, lastIndex
			// is 0 and that file is last.
			int lastIndex = fileParams.entrySet().size() - 1;
			for (Map.Entry entry : (Set<Map.Entry>) fileParams.entrySet())
			{
				FileWrapper file = (FileWrapper) entry
						.getValue();
				if (file.inputStream != null)
				{
					boolean isLast = (index == lastIndex);
					if (file.contentType != null)
					{
						multipartEntity.addPart(
								(String) entry.getKey(),
								file.getFileName(), file.inputStream, file.contentType, isLast);
					} else
					{
						multipartEntity.addPart(
								(String) entry.getKey(),
								file.getFileName(), file.inputStream, isLast);
					}
				}
				index++;
			}
			entity = multipartEntity;
		} else
		{
			try
			{
				List pairs = buildPairs();
				// buildPairs returns null when encryption fails, leaving entity null; an
				// UnsupportedEncodingException also leaves it null.
				if (pairs != null)
					entity = new UrlEncodedFormEntity(pairs, charset);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return entity;
	}

	private void initMaps()
	{
		textParams = new ConcurrentHashMap();
		fileParams = new ConcurrentHashMap();
	}

	public int getCapacity()
	{
		return capacity;
	}

	// HttpPairs
	protected List buildPairs()
	{
		List pairs;
		// 拼装BasicNameValuePair
		{
			pairs = new LinkedList();
			pairs.add(new BasicNameValuePair("funCode", funCode));
			String rpid = TransIdGenerator.buildRequestId(context);
			pairs.add(new BasicNameValuePair("rpid", rpid));
			LogUtil.log("funCode=" + funCode);
			LogUtil.log("rpid=" + rpid);
			// 随机密钥
			String secretKey = CryptUtil.generateKey();
			// 秘钥加密密钥
			String secretPrimaryKey = "30819F300D06092AA1418E1293B1EBCD499D9D6DDC9C4D0C9F92CFB25572AEC35CD1684655F0B285B41DE07EF7E551CAAEA550ECBA57FB07427A17240773085B143A50E4EAAF75067E6163732948CEB7E84144746BDE9520E7A6A6633D692BD078EA1B8D2E74A29B3497CA4A2E46C644341A960162F6BCFFE8A144823C163FC7B1AFC0C10A0BF8CCEB25233108DD57159058CB076A4A7FCF971FB1067675C57A872E";
			// 加密密钥结果
			String encodeSecretKey = RsaUtil.encrypt(secretKey, secretPrimaryKey);
			pairs.add(new BasicNameValuePair("secretKey", encodeSecretKey));
			String encodeBase64;
			try
			{ 
				byte[] results = CryptUtil.encrypt(encodeTextParams().getBytes("GBK"), secretKey.getBytes());
				encodeBase64 = CryptUtil.encodeBase64(results);
			}
			catch (Exception e)
			{
				LogUtil.logError("HttpPairUtil", "请求参数加密明文错误");
				e.printStackTrace();
				return null;
			}
			pairs.add(new BasicNameValuePair("secretData", encodeBase64));
		}
		return pairs;
	}

	private String encodeTextParams()
	{
		StringBuilder res = new StringBuilder();
		for (Object entry : textParams.entrySet())
		{
			res.append(((ConcurrentHashMap.Entry) entry).getKey()).append("=")
					.append(((ConcurrentHashMap.Entry) entry).getValue())
					.append("&");
		}
		// Trims the trailing '&': {a=1, b=2} builds "a=1&b=2&" and becomes "a=1&b=2", and an empty
		// map yields "". The order follows ConcurrentHashMap iteration, not insertion.
		if (res.length() > 1)
		{
			return res.substring(0, res.length() - 1);
		}
		return "";
	}

}
