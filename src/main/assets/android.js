/* 网页加载完成后由WebviewActivity注入，随后调用页面的LCH5ready()。
   原生对象LCH5、LCH5New已由addJavascriptInterface注入；原生回调按函数名执行 fn(code, msg)。
   这里只标记页面运行在App中，重复注入不会出错。 */
(function () {
    window.LCH5App = {
        platform: 'android',
        bridge: window.LCH5New || window.LCH5
    };
})();
