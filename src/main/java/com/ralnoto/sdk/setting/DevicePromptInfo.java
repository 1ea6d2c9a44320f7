/*
 * Holds the prompt voice switches and language code that DevicePromptSetting.setPromptConfig turns
 * into configuration items; it has no logic of its own.
 */
package com.ralnoto.sdk.setting;

public class DevicePromptInfo {

    private boolean promptVoiceMainSwitch;
    private boolean languageEnable;
    /**
     * A plain code with no range check here.
     */
    private int language;

    public boolean isPromptVoiceMainSwitch() {
        return promptVoiceMainSwitch;
    }

    public void setPromptVoiceMainSwitch(boolean promptVoiceMainSwitch) {
        this.promptVoiceMainSwitch = promptVoiceMainSwitch;
    }

    public boolean isLanguageEnable() {
        return languageEnable;
    }

    public void setLanguageEnable(boolean languageEnable) {
        this.languageEnable = languageEnable;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
