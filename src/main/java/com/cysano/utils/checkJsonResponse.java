/*
 * Classifies a JSON reply by its "code" field. Each check method reads that field as a string and
 * compares it with one constant from BaseApp.code, returning true only on an exact match. A null
 * object, a missing "code" field or any other exception gives false after the stack trace is
 * printed, so a caller cannot tell a malformed reply from one carrying a different code. Each
 * method tests one code, so a caller checking several outcomes calls them one after another on the
 * same object.
 */
package com.cysano.utils;

import com.cysano.BaseApp.BaseApp;

import org.json.JSONObject;

/*
 *
 * 检测返回的json内容的各种错误问题
 *
 * 得到的都就是正确的答复的json
 * */
public class checkJsonResponse {

    /**
     * Created lazily by getInstance. The class has no other fields, so every method depends only
     * on its argument.
     */
    private static checkJsonResponse instance = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private checkJsonResponse() {

    }

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static checkJsonResponse getInstance() {
        if (instance == null) {
            instance = new checkJsonResponse();
        }
        return instance;
    }

    /**
     * This is the success check, true only when the code equals BaseApp.code.is200. String.equals
     * compares exactly, so extra spaces or different letter case in the reply make it fail.
     */
    public boolean checkResponse(JSONObject mJson) {
        if (mJson != null) {
            try {
                // Android's JSONObject.getString throws JSONException when "code" is absent, and
                // the catch below turns that into false. A numeric value is coerced to its string
                // form, so {"code":200} and {"code":"200"} give the same text here.
                String code = mJson.getString("code");
                // getString either returns a string or throws, so code can be used with equals
                // directly.
                if (code.equals(BaseApp.code.is200)) {
                    return true;
                }
            } catch (Exception e) {
                // Errors are only printed; control falls through to the final return false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The result depends only on whether the code equals BaseApp.code.is601, using the same null
     * and exception handling as checkResponse.
     */
    public boolean checkResponseIsHistory(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is601)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null reply skips the try block entirely and returns false without printing anything.
     */
    public boolean checkResponseIs401(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is401)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs402(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is402)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs500(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is500)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A reply without a "code" key returns false rather than throwing, so a caller can run this
     * after other checks without guarding it.
     */
    public boolean checkResponseIs503(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is503)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs505(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is505)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True when the reply's code is 506 (BaseApp.code.is506): the order has already shipped.
     */
    public boolean checkResponseIs506(JSONObject mJson) {
        // This compares against is506 in the same way as the other methods, and any exception
        // still yields false.
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is506)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs507(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is507)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs300(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is300)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Four-digit codes go through the same string comparison, so the length of the code plays no
     * part in the match.
     */
    public boolean checkResponseIs1001(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is1001)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs501(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is501)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs2001(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is2001)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs2003(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is2003)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs2004(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is2004)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs440(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is440)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The parameter is already a parsed JSONObject, so only a null reply or a missing or
     * unreadable field needs handling here.
     */
    public boolean checkResponseIs403(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is403)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs550(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is550)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs1100(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is1100)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs404(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is404)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkResponseIs3001(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is3001)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * This is the last check in the class. Like the rest, it reads "code" afresh instead of
     * reusing an earlier lookup, so testing one reply against many codes repeats that lookup each
     * time.
     */
    public boolean checkResponseIs430(JSONObject mJson) {
        if (mJson != null) {
            try {
                String code = mJson.getString("code");
                if (code.equals(BaseApp.code.is430)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
