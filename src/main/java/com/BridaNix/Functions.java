/*
 * Applies a theme style to a context, chosen from a language code and a theme code. Help calls it
 * before its own super.onCreate so the style governs the layout it inflates.
 */
package com.BridaNix;

import android.content.Context;

public class Functions {
    /**
     * Within each language, theme codes 0 to 5 all select the same style. A language other than 0
     * or 1, or a theme outside 0..5, makes no setTheme call, so the context keeps the theme it
     * already has.
     */
    public void SetLanguageAndTheme(Context context ,int lang , int theme){
        if (lang == 0) {
            if (theme == 0) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves); }
            else if(theme==1) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);}
            else if(theme==2) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);}
            else if(theme==3) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);}
            else if(theme==4) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);}
            else if(theme==5) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);}

        } else if (lang == 1) {//pharsi
            if (theme == 0) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);}
            else if(theme==1) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);}
            else if(theme==2) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);}
            else if(theme==3) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);}
            else if(theme==4) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);}
            else if(theme==5) {
                context.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);}
        }
    }
}
