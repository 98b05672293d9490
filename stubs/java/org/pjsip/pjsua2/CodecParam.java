// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CodecParam {
    private CodecParamInfo info = new CodecParamInfo();
    public CodecParamInfo getInfo() { return info; }
    public void setInfo(CodecParamInfo value) { this.info = value; }
    private CodecParamSetting setting = new CodecParamSetting();
    public CodecParamSetting getSetting() { return setting; }
    public void setSetting(CodecParamSetting value) { this.setting = value; }
    public void delete() { }
}
