package javax.servlet;

import java.io.IOException;

/**
 ** 定义servlet需要实现的方法,
 ** 用于管理servlet的生命周期:
 ** {@link #init}, {@link #service} 和 {@link #destroy}.
 */
public interface Servlet {

    /**
     ** 初始化servlet.
     **
     ** @param config
     ** @throws UnavailableException
     */

    public void init(ServletConfig config) throws UnavailableException;

    /**
     ** 处理一个请求.
     **
     ** @param request  客户端的请求
     ** @param response 服务器的响应.
     ** @throws IOException
     ** @throws ServletException
     */

    public void service(ServletRequest  request, ServletResponse response) throws IOException, ServletException;

    /**
     ** servlet销毁时调用.
     */

    public void destroy();
}
