/*
 * Converts Chinese text to lowercase, toneless pinyin for search. It keeps one pinyin4j output
 * format in a lazily created shared instance, so the format is set up only once.
 */
package com.rennolio.itaxer.search;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 把汉字转成不带声调的小写拼音（由 pinyin4j 完成），用于按拼音搜索。
 */
public class PinyinHelper {
	private static PinyinHelper instance;
	private HanyuPinyinOutputFormat format;

	private PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 becomes "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * synchronized, so two first calls at the same time still create a single instance.
	 */
	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * 每个汉字取第一个读音，非汉字原样保留，例如 "北京2" 得到 "beijing2"。
	 */
	public String toPinyin(String text) {
		StringBuilder result = new StringBuilder();
		// text must not be null; an empty string gives an empty result.
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// If pinyin4j rejects the format, the character is kept as it is, like any
				// non-Chinese character.
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				result.append(pinyins[0]);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
