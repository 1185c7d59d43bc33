<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>普通页面</title></head>
<body>
<h1 id="plain">普通页面</h1>
<p><a href="index.jsp">首页</a></p>
</body>
</html>
