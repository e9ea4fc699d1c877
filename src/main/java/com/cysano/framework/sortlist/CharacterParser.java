package com.cysano.framework.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin through pinyin4j: "三星" gives "sanxing"; other characters are
 * kept as they are ("OPPO" stays "OPPO").
 */
public class CharacterParser {
	private static CharacterParser instance = new CharacterParser();
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
