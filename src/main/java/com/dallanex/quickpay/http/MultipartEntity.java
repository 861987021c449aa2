/*
 * Builds a multipart/form-data request body entirely in a byte buffer and hands it to Apache
 * HttpClient as an entity. Callers add text and file parts in order, then pass isLast on the final
 * file part so the closing boundary is appended. Length, content and writeTo all read that same
 * buffer, so every part must be added before the entity is sent.
 */
package com.dallanex.quickpay.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data body built in memory; the part added with isLast closes it.
 */
class MultipartEntity extends AbstractHttpEntity
{
	/**
	 * Fixed per instance at construction and reused both in the Content-Type header and as every
	 * part delimiter.
	 */
	private final String boundary = "----" + System.currentTimeMillis();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public MultipartEntity()
	{
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String key, String value)
	{
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value + "\r\n");
	}

	public void addPart(String key, String fileName, InputStream fin, boolean isLast)
	{
		addPart(key, fileName, fin, "application/octet-stream", isLast);
	}

	public void addPart(String key, String fileName, InputStream fin, String type, boolean isLast)
	{
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: " + type + "\r\n\r\n");
		try
		{
			byte[] buffer = new byte[4096];
			int len;
			while ((len = fin.read(buffer)) != -1)
			{
				out.write(buffer, 0, len);
			}
			fin.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// CRLF ends the part's data before the next delimiter; with isLast, the closing form
		// "--boundary--" follows it.
		write("\r\n");
		if (isLast)
		{
			write("--" + boundary + "--\r\n");
		}
	}

	private void write(String text)
	{
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.write(bytes, 0, bytes.length);
	}

	/**
	 * Repeatable because each getContent call wraps a fresh copy of the buffer.
	 */
	public boolean isRepeatable()
	{
		return true;
	}

	public long getContentLength()
	{
		return out.size();
	}

	public InputStream getContent()
	{
		return new ByteArrayInputStream(out.toByteArray());
	}

	public void writeTo(OutputStream outstream) throws IOException
	{
		out.writeTo(outstream);
	}

	public boolean isStreaming()
	{
		return false;
	}
}
