/*
 * Turns a gateway XML reply into a flat map from element name to trimmed text, then builds objects
 * from that map. parseXml must run first, because parseInit and toResponseBean both read its map.
 * The bank list is flattened by joinBanks into one string, and parseInit splits that string back
 * into BankBean objects. No state is kept between calls.
 */
package com.dallanex.quickpay.util;

import android.text.TextUtils;

import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.bean.InitEntity;
import com.dallanex.quickpay.bean.response.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 网关应答格式（各funCode相同）：一个XML文档，根元素下每个子元素是一项，retCode为0000表示成功。
 * <pre>
 * &lt;response&gt;&lt;retCode&gt;0000&lt;/retCode&gt;&lt;retMsg&gt;成功&lt;/retMsg&gt;&lt;sessionId&gt;S1&lt;/sessionId&gt;...
 *   &lt;bankList&gt;&lt;bank bankCode="B001" bankName="中国工商银行" cardType="1" sortKey="G"/&gt;...&lt;/bankList&gt;
 * &lt;/response&gt;
 * </pre>
 * 解析结果以元素名为键、去掉首尾空白的文本为值；bankList（只在初始化应答中）存为
 * "bankCode,bankName,cardType,sortKey" 各行以 ";" 连接的字符串。
 */
public class ResponseParser {

	public static final String BANK_LIST = "bankList";

	/** 不是XML时返回null */
	public static Map<String, String> parseXml(String xml) {
		Document doc = XmlParser.parseXml(xml);
		if (doc == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		// Only direct children of the root become keys. Text inside a nested element is folded
		// into its parent's value.
		NodeList items = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			// Text, whitespace and comment nodes between items are skipped.
			if (!(items.item(i) instanceof Element))
				continue;
			Element item = (Element) items.item(i);
			String value = item.getTextContent().trim();
			if (BANK_LIST.equals(item.getTagName()))
				value = joinBanks(item.getElementsByTagName("bank"));
			// A repeated tag name overwrites the earlier value, so the last one wins.
			map.put(item.getTagName(), value);
		}
		return map;
	}

	private static String joinBanks(NodeList banks) {
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < banks.getLength(); i++) {
			Element bank = (Element) banks.item(i);
			// Two banks give "B001,NameA,1,G;B002,NameB,2,P". An absent attribute adds an empty
			// field, because getAttribute returns an empty string for it.
			rows.append(i == 0 ? "" : ";").append(bank.getAttribute("bankCode")).append(",")
					.append(bank.getAttribute("bankName")).append(",").append(bank.getAttribute("cardType"))
					.append(",").append(bank.getAttribute("sortKey"));
		}
		return rows.toString();
	}

	public static InitEntity parseInit(Map<String, String> map) {
		ArrayList<BankBean> bankList = new ArrayList<BankBean>();
		String banks = map.get(BANK_LIST);
		// A null or empty bankList gives an empty list, not one blank bank.
		for (String row : TextUtils.isEmpty(banks) ? new String[0] : banks.split(";")) {
			// The -1 limit keeps trailing empty fields, so "B001,NameA,1," still splits into four
			// entries with an empty sortKey.
			String[] fields = row.split(",", -1);
			BankBean bank = new BankBean();
			bank.setBankCode(fields[0]);
			bank.setBankName(fields[1]);
			bank.setCardType(fields[2]);
			bank.setSortKey(fields[3]);
			bankList.add(bank);
		}
		return new InitEntity(map, bankList);
	}

	/** map为null（应答不是XML）时返回null */
	public static ResponseBean toResponseBean(Map map) {
		// This guards the null that parseXml returns for non-XML input.
		if (map == null)
			return null;
		return new ResponseBean((String) map.get("retCode"), (String) map.get("retMsg"), (String) map.get("extraInfo"));
	}
}
