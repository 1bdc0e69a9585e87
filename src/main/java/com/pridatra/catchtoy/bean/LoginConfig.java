/*
 * Holds a list of integer login modes, read and written through one getter and one setter.
 */
package com.pridatra.catchtoy.bean;

import java.util.List;

public class LoginConfig {
    private List<Integer> loginMode;

    public List<Integer> getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(List<Integer> loginMode) {
        this.loginMode = loginMode;
    }
}
