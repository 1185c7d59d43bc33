<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="upm" uri="http://nci.dsp.gxzc/upm/security" %>
<%@ page import="nci.dsp.gxzc.upm.client.util.UpmUtil" %>
<html>
<head><title>示例系统</title></head>
<body>
<h1>示例系统</h1>
<p id="user"><%= UpmUtil.getCurrentUser(request).getUserLoginName() %></p>
<upm:security url="/report.jsp">
<p id="report"><a href="report.jsp">报表</a></p>
</upm:security>
<p><a href="plain.jsp">普通页面</a> <a href="menu">菜单</a></p>
</body>
</html>
