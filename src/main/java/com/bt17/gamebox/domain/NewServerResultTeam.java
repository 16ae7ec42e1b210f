/*
 * A titled group of NewServerResult items; both references are final, but the list itself stays
 * modifiable.
 */
package com.bt17.gamebox.domain;

import java.util.List;

public class NewServerResultTeam {
    // 标题
    public final String title;
    public final List<NewServerResult> members;

    public NewServerResultTeam(String title, List<NewServerResult> members) {
        this.title = title;
        this.members = members;
    }

}
