/*
 * Stand-in for the application server's sign-in, which no registry serves: the user name of a
 * request's HTTP Basic credentials becomes the request's principal when the user module knows it.
 * The password is not checked.
 */
package com.ibm.websphere.security;

import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.UserModule;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Base64;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Each request goes down the chain once, wrapped so getUserPrincipal returns the decoded Basic
 * name only when the user lookup succeeds; a missing or undecodable header or a
 * SystemBusinessException leaves it unwrapped, and a ServiceException becomes a ServletException.
 */
public class BasicSignInFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest http = (HttpServletRequest) request;
        final String login = knownLogin(http.getHeader("Authorization"));
        if (login != null) {
            final Principal principal = () -> login;
            http = new HttpServletRequestWrapper(http) {
                public Principal getUserPrincipal() {
                    return principal;
                }
            };
        }
        chain.doFilter(http, response);
    }

    /**
     * The user name of Basic credentials, when the user module knows it; else null.
     */
    private static String knownLogin(String authorization) throws ServletException {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        String login = colon < 0 ? credentials : credentials.substring(0, colon);
        try {
            UserModule users = (UserModule) ServiceLocator.getLocalService("com.ibm.workplace.elearn.user.UserModule");
            users.getUserByLoginAttribute(null, login);
            return login;
        } catch (SystemBusinessException e) {
            return null;
        } catch (ServiceException e) {
            throw new ServletException(e);
        }
    }

    public void destroy() {
    }
}
