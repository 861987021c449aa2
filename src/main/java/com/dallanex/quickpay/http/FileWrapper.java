/*
 * Holds one file parameter's stream, file name and content type as public fields. The stream is
 * stored here and is neither read nor closed.
 */
package com.dallanex.quickpay.http;

import java.io.InputStream;

/**
 * One file parameter of a RequestParams.
 */
class FileWrapper
{
	public InputStream inputStream;

	public String fileName;

	public String contentType;

	public FileWrapper(InputStream inputStream, String fileName, String contentType)
	{
		this.inputStream = inputStream;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public String getFileName()
	{
		return fileName;
	}
}
