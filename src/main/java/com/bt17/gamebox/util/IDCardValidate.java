package com.bt17.gamebox.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks a mainland China resident ID number (15 or 18 characters): digits, province code, birth
 * date and the 18th check character.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final Set<String> AREAS = new HashSet<String>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    /**
     * @return "" when the number is valid, otherwise the reason to show the user
     * @throws ParseException when the birth date part cannot be read as a date
     */
    public static String IDCardValidate(String idNo) throws ParseException {
        if (idNo == null || (idNo.length() != 15 && idNo.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        String id17 = idNo.length() == 18 ? idNo.substring(0, 17)
                : idNo.substring(0, 6) + "19" + idNo.substring(6, 15);
        if (!id17.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!AREAS.contains(id17.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        String birth = id17.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date date = format.parse(birth);
        Calendar cal = Calendar.getInstance();
        int year = Integer.parseInt(birth.substring(0, 4));
        if (year < 1900 || date.after(cal.getTime())) {
            return "身份证生日不在有效范围";
        }
        if (idNo.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id17.charAt(i) - '0') * WEIGHTS[i];
            }
            char check = CHECK_CODES.charAt(sum % 11);
            if (Character.toUpperCase(idNo.charAt(17)) != check) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
